package com.pelvotec.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings, in the "SharedPreferencesUtil" preferences file. A value is stored by its
 * type; a string never stored reads as null, a number as 0 and a flag as false.
 */
object SharedPreferencesUtil {
    private const val FILE_NAME = "SharedPreferencesUtil"

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun putValue(context: Context, key: String, value: Any?) {
        val editor = preferences(context).edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getString(context: Context, key: String): String? = preferences(context).getString(key, null)

    fun getString(context: Context, key: String, defaultValue: String): String =
        preferences(context).getString(key, defaultValue) ?: defaultValue

    fun getInt(context: Context, key: String): Int = preferences(context).getInt(key, 0)

    fun getLong(context: Context, key: String): Long = preferences(context).getLong(key, 0L)

    fun getBoolean(context: Context, key: String): Boolean = preferences(context).getBoolean(key, false)
}
