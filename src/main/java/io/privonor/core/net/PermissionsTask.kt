/*
 * Reports current permissions to the listener synchronously on the calling thread. The terms flag
 * is config key "i", written by ConfigStore.setPermissionsGranted and false when absent. Usage
 * access is checked through AppInfo, after the logger is initialized.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.studio.PlaytimePermissions
import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimePermissionsResponse
import io.privonor.sdk.studio.PlaytimeStudio

class PermissionsTask(
        private val context: Context,
        private val listener: PlaytimePermissionsListener) : () -> Unit {
    override operator fun invoke() {
        val logger = PlaytimeStudio.logger
        logger.ensureInitialized()
        val tosAccepted = ServiceLocator.configStore.value.storage.get("i", false)
        val usageAccessAllowed = AppInfo.hasUsagePermission(context)
        val permissions = PlaytimePermissions(tosAccepted, usageAccessAllowed)
        listener.onReceived(PlaytimePermissionsResponse(permissions))
    }
}
