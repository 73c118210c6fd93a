/*
 * Callable task that opens the offerwall for an activity once the studio passes checkInitialized
 * and the stored "i" flag is true, and reports the outcome to the listener.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio

internal class ShowInstalledAppsTask(
        private val activity: Activity,
        private val listener: DeeplinkTimerListener
) : () -> Unit {
    override fun invoke() {
        val studio = PlaytimeStudio.controller
        studio.checkInitialized()
        val tosGiven = ServiceLocator.configStore.value.get("i", Boolean::class.java, false)
        // A missing value reads as false, so only a stored true lets the offerwall open; otherwise
        // the listener gets TOS_NOT_GIVEN.
        if (tosGiven != true) {
            listener.onError(PlaytimeResponseError(PlaytimeException.Errors.TOS_NOT_GIVEN.throwable))
            return
        }
        try {
            studio.launcher.openOfferwall(activity)
            listener.onOpened()
        } catch (e: Exception) {
            listener.onError(PlaytimeResponseError(e))
        }
    }
}
