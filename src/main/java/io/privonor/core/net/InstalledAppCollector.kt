package io.privonor.core.net

import android.content.Context

/**
 * The apps installed on the device, each with its package name (key) and first install time
 * (timestamp).
 */
internal class InstalledAppCollector {

    fun collectAppStats(context: Context): Map<String, CachedItem> {
        val apps = HashMap<String, CachedItem>()
        for (info in context.packageManager.getInstalledPackages(0)) {
            apps[info.packageName] = CachedItem().apply {
                key = info.packageName
                timestamp = info.firstInstallTime
            }
        }
        return apps
    }
}
