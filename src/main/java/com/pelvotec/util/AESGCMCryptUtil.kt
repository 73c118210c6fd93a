/*
 * Turns a decimal number string into hex AES/GCM ciphertext and back, with every parameter derived
 * from a partner prefix. encrypt converts the number to lowercase hex and Base64-encodes it. It
 * then shifts letters with an affine cipher whose a and b come from the prefix's first and last
 * characters, and encrypts with AES/GCM using a key and IV cut from the prefix's SHA-256 string.
 * decrypt runs the same steps in reverse order, so both sides must use the same prefix.
 */
package com.pelvotec.util

import android.util.Base64
import com.pelvotec.shaEncrypt
import com.pelvotec.toHexString
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/GCM 加解密工具類
 */
object AESGCMCryptUtil {

    /**
     * The twelve values below 26 that share no factor with 26, so any a picked from here has an
     * inverse mod 26 and the affine step can be undone.
     */
    private val ARR = arrayListOf(1, 3, 5, 7, 9, 11, 15, 17, 19, 21, 23, 25)


    /**
     * 加密
     * @param plain 待加密字串
     * @return String 回傳加密後的字串
     */
    fun encrypt(plain: String, partner_prefix: String): String {
        // Key, IV, a and b are recomputed from the prefix on each call; nothing is cached.
        val key = getKey(partner_prefix)
        val iv = getIV(partner_prefix)
        val a = getA(partner_prefix)
        val b = getB(partner_prefix)
        // plain must be an unsigned decimal that fits in 64 bits, otherwise toULong throws
        // NumberFormatException; for example 255 becomes ff.
        LogUtil.i("encode text: $plain")

        // 轉換成16進制
        val encodeText = plain.toULong(10).toString(16).lowercase(Locale.getDefault())
        LogUtil.i("plain toHexString: $encodeText")

        // 轉換成bse64
        val plainBase64 =
            Base64.encodeToString(encodeText.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        // Base64.DEFAULT ends the output with a line break, which the trim after the affine step
        // removes; ff encodes to ZmY=.
        LogUtil.i("plain hex toBase64Plain: $plainBase64")

        //首先使用Affine加密法做不規則
        val output = plainBase64.toCharArray()
            .fold("") { str, ch: Char ->
                str + when {
                    // Only letters move, while digits, +, / and = stay; with a = 3 and b = 2 the
                    // letter Y (24) maps to (3·24+2) % 26 = 22, which is W.
                    ch.isLetter() && ch.isUpperCase() -> ((a * (ch.code - 65) + b) % 26 + 65).toChar()
                    ch.isLetter() -> ((a * (ch.code - 97) + b) % 26 + 97).toChar()
                    else -> ch
                }
            }.trim()
        LogUtil.i("Affine Cipher output: $output")

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The tag length is 128 bits, and the key and IV are the UTF-8 bytes of their derived
        // strings.
        val spec = GCMParameterSpec(128, iv?.toByteArray())
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key?.toByteArray(), "AES"), spec)
        val cipherText = cipher.doFinal(output.toByteArray(Charsets.UTF_8))
        LogUtil.i("AES GCM cipher text: ${cipherText.toHexString()}")
        // The result is the hex of the ciphertext followed by the tag, which is the form decrypt
        // expects.
        return cipherText.toHexString()
    }

    /**
     * 解密
     * @param encryptStringWithTag 待解密字串
     * @return String 回傳解密後的字串
     */
    fun decrypt(encryptStringWithTag: String, partner_prefix: String): String {
        // Derives the same key, IV, a and b as encrypt, so only text encrypted with the same
        // prefix decrypts.
        return decrypt(encryptStringWithTag, getKey(partner_prefix), getIV(partner_prefix), getA(partner_prefix), getB(partner_prefix))
    }

    /**
     * Undoes encrypt in reverse order: AES/GCM, then the affine step, then Base64, then hex to
     * decimal.
     */
    fun decrypt(encryptStringWithTag: String, key: String?, iv: String?, a: Int, b: Int) : String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val keySpec = SecretKeySpec(key?.toByteArray(), "AES")
        val spec = GCMParameterSpec(128, iv?.toByteArray())
        cipher.init(Cipher.DECRYPT_MODE, keySpec, spec)
        // doFinal checks the trailing tag and throws AEADBadTagException if the ciphertext, key or
        // IV do not match.
        val decrypted = cipher.doFinal(hexStringToByteArray(encryptStringWithTag))
        val decryptedText = String(decrypted, Charsets.UTF_8)
        LogUtil.i("AES GCM decrypted text: $decryptedText")


        //解Affine加密法
        var factor = 0
        // Searches for the inverse of a mod 26; for a = 3 the factor is 9 because 27 % 26 = 1. An
        // a with no inverse leaves the factor at 0.
        for (i in 0..25) {
            if (((a * i) % 26) == 1) {
                factor = i
            }
        }

        var output = ""
        decryptedText.toCharArray().forEach { c: Char ->
            if (c.isLetter()) {
                if (c.isUpperCase()) {
                    (((c.code - 65 - b) * factor) % 26).let {
                        output += ((if (it < 0) it + 26 else it) + 65).toChar()
                    }
                } else {
                    (((c.code - 97 - b) * factor) % 26).let {
                        output += ((if (it < 0) it + 26 else it) + 97).toChar()
                    }
                }
            } else {
                output += c
            }
        }
        LogUtil.i("decrypted Affine Cipher text: ${output.trim()}")
        // The Base64 text decodes to the lowercase hex written by encrypt.
        val base64Decoded = String(Base64.decode(output.trim(), Base64.DEFAULT), Charsets.UTF_8)
        LogUtil.i("base64 decode string: $base64Decoded")
        // Parses that hex as an unsigned 64-bit value and prints it in decimal; leading zeros of
        // the original input are not restored.
        val decodeText = base64Decoded.toULong(16).toString()
        LogUtil.i("decode text: $decodeText")
        return decodeText
    }



    /**
     * Uses the first byte of the lowercased prefix modulo 12 as an index into ARR; for the prefix
     * fet, f is 102 and 102 % 12 = 6, so a = 15. An empty prefix makes first() throw
     * NoSuchElementException.
     */
    private fun getA(partner_prefix: String):Int {
        // 首先把所有名稱都改成小寫
        val lowerName = partner_prefix.lowercase(Locale.getDefault())
        //獲取占fet_self_com的首字符
        val fid = lowerName.take(1).toByteArray().first()
        //求出a的值，因为a跟m必须是互质才行
        val a = fid % 12
        LogUtil.i("partner a: ${ARR[a]}")
        return ARR[a]
    }

    /**
     * Uses the last byte of the lowercased prefix modulo 26 as the shift; for fet, t is 116 and
     * 116 % 26 = 12.
     */
    private fun getB(partner_prefix: String):Int {
        // 首先把所有名稱都改成小寫
        val lowerName = partner_prefix.lowercase(Locale.getDefault())
        //獲取占fet_self_com的尾字符
        val eid = lowerName.takeLast(1).toByteArray().first()
        //求出b的值
        val b = eid % 26
        LogUtil.i("partner b: $b")
        return b
    }


    /**
     * 把uid做完sha256拿出前32字元當成secret key
     * @param partner_prefix String uid
     * @return String? uid做完sha256後拿前32字元
     */
    private fun getKey(partner_prefix: String): String? {
        // 首先把所有名稱都改成小寫
        val lowerName = partner_prefix.lowercase(Locale.getDefault())
        // 再來用sha256演算法加密
        val sha256Name = lowerName.shaEncrypt("SHA-256")

        //最後只取出前32字元
        val key = sha256Name?.substring(0, 32)
        // Null when shaEncrypt returns null; otherwise the hash string needs at least 32
        // characters.
        return key
    }


    /**
     * 把uid做完sha256拿後32字元當成ivParameterSpec
     * @param partner_prefix String uid
     * @return String? uid做完sha256後拿後32字元
     */
    private fun getIV(partner_prefix: String): String? {
        // 首先把所有名稱都改成小寫
        val lowerName = partner_prefix.lowercase(Locale.getDefault())
        // 再來用sha256演算法加密
        val sha256Name = lowerName.shaEncrypt("SHA-256")

        //最後只取出後32字元
        val iv = sha256Name?.substring(32, 64)
        // Takes characters 32 to 63, so the hash string must be at least 64 characters long, and
        // key and IV never overlap.
        return iv
    }

    /**
     * 把16進制string轉回ByteArray
     * @param hexString String  AES GCM 16進制string
     * @return ByteArray 轉回ByteArray
     */
    private fun hexStringToByteArray(hexString: String): ByteArray {
        // Two hex digits make one byte, and an odd trailing digit is ignored; ff gives 255, which
        // is stored as byte -1.
        val len = hexString.length / 2
        val data = ByteArray(len)
        for (i in 0 until len) {
            data[i] = hexString.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        }
        return data
    }

}
