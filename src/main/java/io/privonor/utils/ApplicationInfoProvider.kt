/*
 * Reads the package name, and the version code and name of this or any other named package, from
 * the package manager, turning any lookup failure into null.
 */
package io.privonor.utils

import android.content.Context

internal class ApplicationInfoProvider(private val context: Context) {
    fun getCurrentPackageName(): String = context.packageName

    fun getVersionCode(packageName: String =  context.packageName): Long? {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            packageInfo.longVersionCode
        } catch (_: Exception) {
            null
        }
    }

    fun getVersionName(packageName: String =  context.packageName): String? {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } catch (_: Exception) {
            null
        }
    }
}
