/*
 * When invoked, reads both states at that moment, not at construction, and reports them to the
 * listener as one response.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.internal.PlaytimeHost
import io.privonor.sdk.studio.PlaytimePermissions
import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimePermissionsResponse

/**
 * Sends a [PlaytimePermissionsResponse] with the TOS consent and the usage permission state
 * to the given [PlaytimePermissionsListener].
 */
internal class PermissionsResponseForwarder(
    private val listener: PlaytimePermissionsListener,
    host: PlaytimeHost,
    private val activity: Activity
) : Function0<Unit> {

    override fun invoke() {
        // Read from the config store under key "i", false when nothing is stored;
        // ShowAppDetailsTask checks the same key before opening campaign details.
        val tosAccepted = ServiceLocator.configStore.value.storage.get("i", false)
        val permissions = AppInfo.hasUsagePermission(activity)
        listener.onReceived(PlaytimePermissionsResponse(PlaytimePermissions(tosAccepted, permissions)))
    }

}
