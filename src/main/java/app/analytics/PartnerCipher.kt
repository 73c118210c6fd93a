/*
 * Turns a decimal number string into hex ciphertext keyed by a partner prefix. The number is
 * parsed as an unsigned long, written as lowercase hex and Base64-encoded. The result is passed
 * through an affine letter substitution and then encrypted with AES-GCM. The key, the IV and both
 * affine constants depend only on the lowercased prefix.
 */
package app.analytics

import android.util.Base64
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.util.LogUtil
import app.config.AppUtils
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.ByteString.Companion.encode

internal object PartnerCipher {

    /**
     * All twelve values are odd and none is 13, so each is coprime to 26 and the letter mapping is
     * one-to-one; the `% 12` index below covers exactly this list.
     */
    private val multipliers = arrayListOf(1, 3, 5, 7, 9, 11, 15, 17, 19, 21, 23, 25)

    fun encrypt(plain: String, partnerPrefix: String): String {
        // Derive AES-GCM key and IV from the hash of the partner prefix
        val aad = AppUtils.sha256Hex(partnerPrefix.lowercase(Locale.ROOT))?.substring(0, 32)
        // The first 32 hex characters of the hash become 32 UTF-8 key bytes, which means AES-256.
        // The last 32 become a 32-byte GCM nonce.
        val partnerIv = AppUtils.sha256Hex(partnerPrefix.lowercase(Locale.ROOT))?.substring(32, 64)
        HelperUtil.logConcatenated("partner iv: ", partnerIv, LogUtil)

        // Affine cipher keys derived from the first and last character of the partner prefix
        val caesarBeta  = multipliers[
            partnerPrefix.lowercase(Locale.ROOT).take(1).encode(Charsets.UTF_8)[0] % 12
        ]
        // For prefix "ab", 'a' is byte 97 and 97 % 12 = 1, so beta = 3. 'b' is byte 98 and 98 % 26
        // = 20, so alpha = 20. An empty prefix makes the [0] lookup throw.
        val caesarAlpha = partnerPrefix.lowercase(Locale.ROOT).takeLast(1).encode(Charsets.UTF_8)[0] % 26

        // `toULong` throws NumberFormatException unless plain is an unsigned 64-bit decimal. For
        // example, "255" becomes "ff" and then "ZmY=".
        val encoded = Base64.encodeToString(
            plain.toULong().toString(16).lowercase(Locale.ROOT).toByteArray(Charsets.UTF_8),
            Base64.DEFAULT
        )

        // Affine substitution over letters; other characters pass through
        val substituted = buildString {
            for (ch in encoded) {
                when {
                    // Base64 output is ASCII, so only A–Z and a–z reach these branches. With alpha
                    // 20 and beta 3, 'Z' gives (20 + 25·3) % 26 = 17, which is 'R'.
                    ch.isLetter() && ch.isUpperCase() ->
                        (('A'.code + (caesarAlpha + (ch.code - 'A'.code) * caesarBeta) % 26)).toChar()
                    ch.isLetter()                               ->
                        (('a'.code + (caesarAlpha + (ch.code - 'a'.code) * caesarBeta) % 26)).toChar()
                    else                                        -> ch
                }.let { append(it) }
            }
        }

        // The 128-bit tag is appended to the ciphertext, so the hex output is 32 characters longer
        // than twice the plaintext length.
        val gcmCipher = Cipher.getInstance("AES/GCM/NoPadding")
        gcmCipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(aad?.toByteArray(Charsets.UTF_8), "AES"),
            GCMParameterSpec(128, partnerIv?.toByteArray(Charsets.UTF_8))
        )
        // `trim` removes the line break that `Base64.DEFAULT` appends, so it is not encrypted.
        return AppUtils.toHexString(
            gcmCipher.doFinal(substituted.trim().toByteArray(Charsets.UTF_8))
        )
    }
}
