package io.privonor.core.net

import android.app.Application
import android.os.Build
import io.privonor.logger.LogTag
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the package name and the main process name that init stores, and tells whether the code
 * runs in the main process.
 */
internal object ProcessChecker {
    @JvmField
    val TAG: LogTag = LogTags.utilTag

    @JvmField
    val mainProcessName = AtomicReference<String?>(null)

    @JvmField
    val packageName = AtomicReference<String?>(null)

    /**
     * Compares the current process name with the stored main process name; before init stores
     * one, a process whose name has no ":" suffix counts as the main one. An unknown name counts
     * as the main process.
     */
    @JvmStatic
    fun isMainProcess(): Boolean {
        val current = currentProcessName() ?: return true
        val main = mainProcessName.get()
        return if (main != null) current == main else !current.contains(':')
    }

    private fun currentProcessName(): String? =
        if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            try {
                File("/proc/self/cmdline").readText().trim('\u0000', ' ')
            } catch (e: Exception) {
                null
            }
        }
}
