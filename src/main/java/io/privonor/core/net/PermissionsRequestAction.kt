/*
 * Runs as a no-argument action that first checks that the SDK host is available. It then asks the
 * host's permission requester for usage permission on the activity, routing the result and any
 * error to the listener through forwarder objects.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeStudio

/**
 * Requests the SDK permissions for the given activity.
 */
class PermissionsRequestAction(
    private val activity: Activity,
    private val listener: PlaytimePermissionsListener
) : (() -> Unit) {
    override fun invoke() {
        val host = PlaytimeStudio.logger
        val currentActivity = activity
        val permissionsListener = listener
        host.checkAvailable()
        
        val requester = host.permissionRequester
        val callback = PermissionsResponseForwarder(permissionsListener, host, currentActivity)
        val onError = PermissionsErrorForwarder(permissionsListener)
        
        requester.requestUsagePermission(currentActivity, callback, onError)
    }
}
