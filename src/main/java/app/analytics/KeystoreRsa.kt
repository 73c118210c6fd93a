package app.analytics

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import com.pelvotec.util.LogUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.ByteArrayOutputStream
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher

/**
 * Singleton. The key pair lives in AndroidKeyStore under one fixed alias, so strings encrypted in
 * one launch stay decryptable in later ones while that alias keeps its key.
 */
class KeystoreRsa private constructor() {

    private var keyStore : KeyStore? = null

    /**
     * 1, 生成 RSA 金鑰
     */
    private fun generateKey(){
        val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")

        keyPairGenerator.initialize(
                KeyGenParameterSpec.Builder(KEYSTORE_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).let {
                    it.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    it.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    // The key can be used without the user authenticating first, so encrypt and
                    // decrypt work without any unlock prompt.
                    it.setUserAuthenticationRequired(false)
                    it.build()
                })
        keyPairGenerator.generateKeyPair()

    }


    /**
     * 1, 取得 KeyStore 私鑰
     * 2, 以 RSA 分段解密 Base64 字串
     */
    fun decrypt(encrypted: String): String {
        // Empty input, a missing keystore and any failure all return "", so callers cannot tell a
        // failure from empty input.
        return if(!TextUtils.isEmpty(encrypted)){
            keyStore?.let {
                try{
                    val rsaKey = it.getKey(KEYSTORE_ALIAS, null) as PrivateKey

                    val inputCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/" + KeyProperties.BLOCK_MODE_ECB + "/" + KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    inputCipher.init(Cipher.DECRYPT_MODE, rsaKey)

                    val output = ByteArrayOutputStream()
                    val dataBytes = Base64.decode(encrypted, Base64.NO_WRAP)
                    var index = 0
                    var roundTime = 0
                    // Each 256-byte chunk is one RSA block, matching a 2048-bit key, the keystore
                    // default when no size is set. For example, 768 bytes decode as three blocks.
                    while (dataBytes.size - index > 0){
                        val temp : ByteArray
                        val leftSize = dataBytes.size - index
                        if(leftSize > 256){
                            // doFinal resets the cipher after each call, so one initialised cipher
                            // serves every chunk.
                            temp = inputCipher.doFinal(dataBytes, index, 256)
                        }else{
                            temp = inputCipher.doFinal(dataBytes, index, leftSize)
                        }
                        output.write(temp, 0, temp.size)
                        roundTime++
                        index = roundTime * 256
                    }
                    val finalData = output.toByteArray()
                    output.close()
                    String(finalData, Charsets.UTF_8)
                }catch (e : Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                    FirebaseCrashlytics.getInstance().log(encrypted)
                    FirebaseCrashlytics.getInstance().log(String(Base64.decode(encrypted, Base64.NO_WRAP), Charsets.UTF_8))
                    LogUtil.exception("p", e)
                    ""
                }
            } ?: ""
        }else ""
    }

    /**
     * 1, 取得 KeyStore 公鑰
     * 2, 以 RSA 分段加密並輸出 Base64 字串
     */
    fun encrypt(origin : String): String {
        return if(!TextUtils.isEmpty(origin)){
            keyStore?.let {
                try{
                    val publicKey = it.getCertificate(KEYSTORE_ALIAS).publicKey
                    val inputCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/" + KeyProperties.BLOCK_MODE_ECB + "/" + KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    inputCipher.init(Cipher.ENCRYPT_MODE, publicKey)

                    val output = ByteArrayOutputStream()
                    val dataBytes = origin.toByteArray(Charsets.UTF_8)
                    var index = 0
                    var roundTime = 0
                    while (dataBytes.size - index > 0){
                        val temp : ByteArray
                        val leftSize = dataBytes.size - index
                        // PKCS#1 v1.5 padding takes 11 bytes of a 256-byte block, leaving at most
                        // 245 plaintext bytes; 244 stays within that. For example, 500 UTF-8 bytes
                        // split as 244+244+12, giving 768 ciphertext bytes.
                        if(leftSize > 244){
                            temp = inputCipher.doFinal(dataBytes, index, 244)
                        }else{
                            temp = inputCipher.doFinal(dataBytes, index, leftSize)
                        }
                        output.write(temp, 0, temp.size)
                        roundTime++
                        index = roundTime * 244
                    }
                    val finalData = output.toByteArray()
                    output.close()

                    Base64.encodeToString(finalData, Base64.NO_WRAP)
                }catch (e : Exception){
                    LogUtil.exception("p", e)
                    ""
                }
            } ?: ""
        }else ""
    }


    companion object{
        private const val KEYSTORE_ALIAS = "KEYSTORE_ALIAS"

        @Volatile
        private var tracker : KeystoreRsa? = null

        fun getInstance(): KeystoreRsa {
            // Double-checked locking: the field is @Volatile, so a thread that sees it non-null
            // sees a fully set-up instance.
            return tracker ?: synchronized(KeystoreRsa::class.java) {
                tracker ?: KeystoreRsa().let { instance ->
                    instance.keyStore = KeyStore.getInstance("AndroidKeyStore")
                    // AndroidKeyStore must be loaded before any alias lookup; it takes no stream
                    // or password.
                    instance.keyStore?.load(null)
                    // Generate only when the alias is absent. Generating again under the same
                    // alias would replace the key and leave earlier ciphertext undecryptable.
                    if (instance.keyStore?.containsAlias(KEYSTORE_ALIAS) == false) {
                        instance.generateKey()
                    }

                    tracker = instance
                    instance
                }
            }
        }
    }
}
