/*
 * Supplies one AES-256 key for log encryption and keeps it on disk only in wrapped form. An RSA
 * key pair in AndroidKeyStore, created on first use, wraps the AES key with its public key before
 * the key is written to a file in the app's files directory. On later calls the private key
 * unwraps it. getSecretKey caches the key in a volatile field behind double-checked locking, so
 * each instance reads or creates it once even under concurrent calls.
 */
package io.privonor.foundation

import android.content.Context
import android.security.KeyPairGeneratorSpec
import java.io.File
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal
import java.security.spec.X509EncodedKeySpec

internal class AndroidKeyStoreProvider(private val appContext: Context) : SecretKeyProvider {
    /**
     * load(null) must run before entries in the AndroidKeyStore can be read.
     */
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    @Volatile
    private var cachedKey: SecretKey? = null

    override fun getSecretKey(): SecretKey {
        cachedKey?.let { return it }
        return synchronized(this) {
            // A thread that waited for the lock finds here the key another thread just stored.
            cachedKey ?: run {
                // Both branches read the wrapper pair by alias, so it must exist first.
                ensureWrapperKey()
                val keyFile = File(appContext.filesDir, "privonor_log_key.enc")
                val aesKey =
                    if (keyFile.exists()) {
                        val encryptedKey = keyFile.readBytes()
                        val privateKey =
                            (keyStore.getEntry("privonor_log_rsa_wrapper", null) as KeyStore.PrivateKeyEntry).privateKey
                        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                        cipher.init(Cipher.DECRYPT_MODE, privateKey)
                        val decrypted = cipher.doFinal(encryptedKey)
                        SecretKeySpec(decrypted, "AES")
                    } else {
                        val keyGen = KeyGenerator.getInstance("AES")
                        keyGen.init(256)
                        val newAesKey = keyGen.generateKey()
                        val wrappedKey = wrapKey(newAesKey)
                        // The wrapped key is written before it is cached, so a later instance
                        // reads back this same key.
                        keyFile.outputStream().use { it.write(wrappedKey) }
                        newAesKey
                    }
                cachedKey = aesKey
                aesKey
            }
        }
    }

    private fun ensureWrapperKey() {
        val alias = "privonor_log_rsa_wrapper"
        if (!keyStore.containsAlias(alias)) {
            val start = Calendar.getInstance()
            // The certificate stays valid for 25 years from creation.
            val end = Calendar.getInstance().apply { add(Calendar.YEAR, 25) }

            val spec =
                KeyPairGeneratorSpec.Builder(appContext)
                    .setAlias(alias)
                    .setSubject(X500Principal("CN=$alias"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .setKeySize(2048)
                    .build()

            // Naming the AndroidKeyStore provider stores the generated pair under alias in the
            // same store that keyStore reads.
            KeyPairGenerator.getInstance("RSA", "AndroidKeyStore").apply {
                initialize(spec)
                generateKeyPair()
            }
        }
    }

    private fun wrapKey(key: SecretKey): ByteArray {
        val publicKey = keyStore.getCertificate("privonor_log_rsa_wrapper").publicKey
        // Re‑generate the key using the same algorithm & encoding for the current provider
        val rawKey = publicKey.encoded
        val recreatedPublicKey =
            java.security.KeyFactory.getInstance(publicKey.algorithm)
                .generatePublic(X509EncodedKeySpec(rawKey))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, recreatedPublicKey)

        // Encrypts the 32 raw bytes of the AES key. A 2048-bit RSA key with PKCS#1 padding takes
        // up to 245 bytes (256 minus 11), so the key fits in one block.
        return cipher.doFinal(key.encoded)
    }
}
