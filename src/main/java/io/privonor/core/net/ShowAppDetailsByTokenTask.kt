package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudioException

/**
 * Opens a campaign's details page in the offerwall by the campaign's token and app id (the
 * showAppDetails overload for a campaign the host app holds no PlaytimeCampaign of) and reports
 * the outcome to the listener. Like ShowAppDetailsTask it needs the user's TOS consent.
 */
internal class ShowAppDetailsByTokenTask(
    private val activity: Activity,
    private val token: String,
    private val campaignAppId: String,
    private val listener: DeeplinkTimerListener,
) : () -> Unit {
    override fun invoke() {
        if (!ServiceLocator.configStore.value.storage.get("i", false)) {
            listener.onError(PlaytimeResponseError(PlaytimeException.Errors.TOS_NOT_GIVEN.throwable))
            return
        }
        if (token.isBlank()) {
            listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_TOKEN.throwable))
            return
        }
        try {
            val queryMap = hashMapOf("use_deep_link" to "true", "integration-type" to "studio", "token" to token)
            ServiceLocator.navigator.value.launchBundle(activity, "details/campaign/$campaignAppId", queryMap, null, false)
            listener.onOpened()
        } catch (e: Exception) {
            listener.onError(PlaytimeResponseError(e))
        }
    }
}
