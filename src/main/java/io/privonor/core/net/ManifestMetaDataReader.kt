/*
 * Reads the app's manifest meta-data bundle through the PackageManager on first use and caches it
 * in a Lazy, so later lookups skip the query. wrapper falls back to java when its key is missing.
 * Both wrapper and getString return null when the manifest declares no meta-data.
 */
package io.privonor.core.net

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

class ManifestMetaDataReader(private val context: Context) {

    val applicationMetaData: Lazy<Bundle?> = lazy(loadMetaData(this))

    val wrapper: String?
        get() = applicationMetaData.value?.getString("wrapper", "java")

    fun getString(key: String): String? = applicationMetaData.value?.getString(key)

    private companion object {
        fun loadMetaData(reader: ManifestMetaDataReader): () -> Bundle? {
            return {
                val packageManager = reader.context.packageManager
                // API 33 and above take the ApplicationInfoFlags overload; older releases use the
                // int-flag one.
                val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getApplicationInfo(reader.context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
                } else {
                    @Suppress("DEPRECATION")
                    packageManager.getApplicationInfo(reader.context.packageName, PackageManager.GET_META_DATA)
                }
                applicationInfo.metaData
            }
        }
    }
}
