/*
 * Reads boolean and string entries from the app's manifest meta-data, loading the bundle lazily on
 * the first read. A failed lookup or absent meta-data leaves the bundle null, so every read then
 * returns its default.
 */
package io.privonor.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

internal class ManifestReader(private val context: Context) {

    private val bundle by lazy {
        getManifestMetaData()
    }

    private fun getManifestMetaData(): Bundle? {
        return try {
            // API 33 (TIRAMISU) added the overload that takes a flags object; older releases use
            // the int-flag form, which is deprecated from then on.
            val applicationInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    context.packageManager
                        .getApplicationInfo(
                            context.packageName,
                            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
                else
                    @Suppress("DEPRECATION")
                    context.packageManager
                        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

            applicationInfo.metaData
        } catch (_: Exception) {
            null
        }
    }

    fun readBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return bundle?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun readString(key: String, defaultValue: String? = null): String? {
        return bundle?.getString(key, defaultValue) ?: defaultValue
    }
}
