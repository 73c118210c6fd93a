package io.privonor.foundation

import android.util.Base64
import io.privonor.logging.SDKLoggingRemoteConfigProvider
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.regex.Pattern
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException

/**
 * The LogEncryptor class is responsible for encrypting a given data payload using asymmetric and symmetric encryption
 * techniques.
 * It uses a remote configured public key for encryption,
 * and returns the encrypted result in a LogEncryptionResult object.
 *
 * @property remoteConfigProvider An instance of SDKLoggingRemoteConfigProvider used to retrieve the logs public key.
 */
class LogEncryptor(
    private val remoteConfigProvider: SDKLoggingRemoteConfigProvider,
) {
    /**
     * Cached parsed key, reused while the configured key string keeps the same hash.
     */
    private var publicKey: PublicKey? = null
    /**
     * Hash of the raw configured string, not of the key bytes; a change in whitespace alone forces
     * a re-parse.
     */
    private var publicKeyHash: Int? = null

    /**
     * Encrypts the given data using RSA and AES GCM encryption algorithms.
     * This method loads the public key for RSA encryption, generates a random AES key for encrypting the data,
     * and prepends the RSA-encrypted AES key to the beginning of the encrypted data.
     *
     * @param data The data to be encrypted as a ByteArray.
     * @return A LogEncryptionResult object containing the encrypted data.
     */
    @Throws(
        EmptyFoundationError::class,
        UnknownFoundationError::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    fun encrypt(data: ByteArray): LogEncryptionResult {
        val key = remoteConfigProvider.logsPublicKey
        // A missing or blank key is reported as UnknownFoundationError, while a key that fails to
        // parse becomes EmptyFoundationError.
        if (key.isNullOrBlank()) throw UnknownFoundationError.INSTANCE

        // 1️⃣ Load public key for RSA encryption
        val newHash = key.hashCode()
        var rsaPublicKey = publicKey
        // Only a hash is compared, so two different key strings with equal hashCode would reuse
        // the old key.
        if (rsaPublicKey != null && newHash == publicKeyHash) {
            rsaPublicKey = publicKey
        } else {
            // Both PKCS#8-style and RSA-style PEM markers are removed, but the decoded bytes are
            // always parsed as X.509 SubjectPublicKeyInfo.
            val publicKeyPEM = key
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replace("-----BEGIN RSA PUBLIC KEY-----", "")
                .replace("-----END RSA PUBLIC KEY-----", "")
            // Line breaks and spaces inside the PEM body must go before Base64 decoding.
            val publicKeyPEMReplaced = Pattern.compile("\\s+").matcher(publicKeyPEM).replaceAll("")
            val decodedBytes = try {
                Base64.decode(publicKeyPEMReplaced, Base64.DEFAULT)
            } catch (e: Exception) {
                throw EmptyFoundationError.INSTANCE
            }

            try {
                val keySpec = X509EncodedKeySpec(decodedBytes)
                rsaPublicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
                // The cache is updated only after a successful parse, so a bad key never replaces
                // a good cached one.
                publicKey = rsaPublicKey
                publicKeyHash = newHash
            } catch (e: Exception) {
                throw EmptyFoundationError.INSTANCE
            }
        }
        // 2️ Generate random AES key to encrypt the data
        val aesKey = KeyGenerator.getInstance("AES")
            .apply { init(256) }
            .generateKey()

        // 3️ Encrypt the data with AES key
        val aesCipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is supplied, so the provider generates a fresh random one for each call.
        aesCipher.init(Cipher.ENCRYPT_MODE, aesKey)
        val aesIv = aesCipher.iv
        val aesEncrypted = aesCipher.doFinal(data)

        // The GCM output already ends with the authentication tag, giving IV || ciphertext || tag.
        val aesPayload = aesIv + aesEncrypted

        // 4️ Encrypt the AES key using the RSA public key
        val rsaCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
        rsaCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
        // With a 2048-bit key this block is 256 bytes, so a reader splits the payload as key
        // block, then a 12-byte IV, then the rest.
        val encryptedAesKey = rsaCipher.doFinal(aesKey.encoded)

        // 5️⃣ Build final payload: RSA-encrypted AES key + AES-encrypted data
        val finalPayload = encryptedAesKey + aesPayload

        return LogEncryptionResult(finalPayload)
    }

}
