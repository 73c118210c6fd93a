package permission

import android.app.AppOpsManager
import android.content.Context
import io.privonor.core.net.PermissionCallback
import io.privonor.core.net.PlaytimeEventDispatcher
import io.privonor.core.net.UsagePermissionWatcher

/**
 * The usage-permission watcher's check of a changed app op, posted to the UI scope.
 */
internal class PermissionChangeTask(
    private val watcher: UsagePermissionWatcher,
    private val eventListener: PlaytimeEventDispatcher?,
    private val context: Context,
    private val op: String,
    private val permissionCallback: PermissionCallback?,
    private val appOps: AppOpsManager
) : () -> Unit {
    override fun invoke() {
        watcher.handlePermissionChange(eventListener, context, op, permissionCallback, appOps)
    }
}
