package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio

/**
 * Checks the user's TOS consent and opens the details of the given campaign,
 * reporting the result to the listener.
 */
internal class ShowAppDetailsTask (
    private val activity: Activity,
    private val campaign: PlaytimeCampaign,
    private val listener: DeeplinkTimerListener,
) : Function0<Unit> {

    override fun invoke() {
        // Started before any read, so the remote config and navigator below are available.
        PlaytimeStudio.host.prepare()
        val storage = ServiceLocator.configStore.value

        // Check the TOS to see if the user has given their consent
        if (storage.get("i", Boolean::class.java, false) != true) {
            // Only an explicit stored true counts as consent; a missing key falls back to false
            // and lands here.
            listener.onError(PlaytimeResponseError(PlaytimeException.Errors.TOS_NOT_GIVEN.throwable))
        } else {
            try {
                // forward the call on to the Navigator
                val navigator = PlaytimeStudio.host.navigator.value
                // Any exception from opening the details is reported as an error, so onOpened
                // fires only after the navigator returns normally.
                navigator.openCampaignDetails(activity, campaign)
                listener.onOpened()
            } catch (e: Exception) {
                listener.onError(PlaytimeResponseError(e))
            }
        }
    }
}
