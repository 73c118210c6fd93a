package com.pelvotec.util

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts values that the app keeps on the device (AES/GCM, a fresh IV in front of each text,
 * Base64). The key is made on first use and kept in the app's private preferences.
 */
class EncryptUtil private constructor(private val key: SecretKeySpec) {

    fun encrypt(plain: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decrypt(encrypted: String): String {
        val data = Base64.decode(encrypted, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE))
        return String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE), Charsets.UTF_8)
    }

    companion object {
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12
        private const val TAG_BITS = 128
        private const val KEY_FILE = "EncryptUtil"
        private const val KEY_NAME = "k"
        private var instance: EncryptUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): EncryptUtil {
            instance?.let { return it }
            val preferences = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE)
            val stored = preferences.getString(KEY_NAME, null)
            val keyBytes = if (stored != null) {
                Base64.decode(stored, Base64.NO_WRAP)
            } else {
                KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded.also {
                    preferences.edit().putString(KEY_NAME, Base64.encodeToString(it, Base64.NO_WRAP)).apply()
                }
            }
            return EncryptUtil(SecretKeySpec(keyBytes, "AES")).also { instance = it }
        }
    }
}
