package crypto

import android.util.Base64
import common.ViewFinder
import encoding.EncoderDecoder
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AffineAesCipher {

    // List of allowed multiplier values for the Affine Cipher
    @JvmField
    val ALLOWED_MULTIPLIERS = arrayListOf(1, 3, 5, 7, 9, 11, 15, 17, 19, 21, 23, 25)

    /**
     * Encrypts the input plainText using a combination of Affine Cipher and AES-GCM encryption.
     *
     * @param plainText The text to be encrypted.
     * @param secretKey The secret key for AES-GCM encryption.
     * @param iv        The initialization vector (IV) for AES-GCM encryption.
     * @return The encrypted result as a hexadecimal string.
     */
    @JvmStatic
    fun encrypt(plainText: String, secretKey: String, iv: String): String {
        // Partner key processing and selection
        val data = "tw_partner_to"
        // The first letter's byte mod 12 always indexes inside the 12 multipliers. If the encoder
        // gives ASCII bytes, 't' (116) picks index 8, so a = 19.
        val partnerA = ALLOWED_MULTIPLIERS[EncoderDecoder.encode(data.lowercase().take(1), Charsets.UTF_8).bytes[0] % 12]
        ViewFinder.log("partner a: $partnerA")

        // The offset uses the last letter's byte mod 26. For 'o' (111), b = 7.
        val partnerB = (EncoderDecoder.encode(data.lowercase().takeLast(1), Charsets.UTF_8).bytes[0] % 26)
        ViewFinder.log("partner b: $partnerB")

        // Encode the plainText with the Affine Cipher
        ViewFinder.log("encode text length: ${plainText.length}")

        var cipherText = ""
        val plainHex = Base64.encodeToString(plainText.toByteArray(), Base64.DEFAULT)
        ViewFinder.log("plain hex toBase64Plain length: ${plainHex.length}")
        // Only Base64 letters are shifted, each within its own case. Digits, '+', '/', '=' and
        // line breaks pass through unchanged. With a = 19 and b = 7, 'A' becomes 'H' and 'b'
        // becomes 'a'.
        for (e in plainHex.toCharArray()) {
            if (!Character.isLetter(e)) {
                cipherText += e
                continue
            }

            val firstSymbol = if (Character.isUpperCase(e)) 'A' else 'a'
            // Because the multiplier is coprime to 26, this map is a bijection on the alphabet, so
            // the step can be undone.
            val cipherVal = (partnerA * (e - firstSymbol) + partnerB) % 26 + firstSymbol.code
            cipherText += cipherVal.toChar()
        }
        // Removes the line break that Base64.DEFAULT adds at the end. Breaks inside longer output
        // stay.
        cipherText = cipherText.trim()

        ViewFinder.log("Affine Cipher output length: ${cipherText.length}")

        // AES-GCM encryption

        // Get the Cipher instance with the "AES/GCM/NoPadding" algorithm
        val gcmCipher = Cipher.getInstance("AES/GCM/NoPadding")

        // Create GCMParameterSpec with the appropriate tag length (128 bits) and IV
        val gcmParameterSpec = GCMParameterSpec(128, iv.toByteArray())

        // Initialize the cipher in encryption mode (Cipher.ENCRYPT_MODE)
        // with the provided SecretKeySpec and GCMParameterSpec
        gcmCipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(secretKey.toByteArray(), "AES"), gcmParameterSpec)

        // Perform the GCM encryption on the plainText (after the Affine Cipher transformation)
        // and get the output as a byte array
        val gcmOutput: ByteArray = gcmCipher.doFinal(cipherText.toByteArray())
        // The GCM output is the ciphertext followed by the 16-byte tag, so the hex string has 2 *
        // (text bytes + 16) characters.
        val cipherHex = gcmOutput.joinToString("", transform = HexFormatter.Companion.FORMATTER)
        ViewFinder.log("AES GCM cipher text: $cipherHex")
        // Return the hexadecimal representation of the GCM output
        return cipherHex
    }

}
