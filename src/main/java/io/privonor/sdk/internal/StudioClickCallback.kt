package io.privonor.sdk.internal

import io.privonor.core.net.OpenStoreTimerListener
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Hands the outcome of a studio campaign's store click (PlaytimeStudio.openInStore) to the
 * host app's listener; a failed click is also reported to the studio's log.
 */
internal class StudioClickCallback(
    private val listener: OpenStoreTimerListener,
    private val studio: PlaytimeHost,
    private val campaign: PlaytimeCampaign,
    private val partnerApp: PlaytimePartnerApp,
) : PlaytimePartnerApp.ClickListener {
    override fun onAlreadyClicking() = listener.onAlreadyClicking()

    override fun onError(exception: Exception?) {
        // The partner app may hand a null exception; the listener still gets one.
        val error = exception ?: Exception("Could not open the campaign " + campaign.appID + " (" + partnerApp.packageName + ") in the store.")
        studio.reportError(error.message ?: "")
        listener.onError(PlaytimeResponseError(error))
    }

    override fun onFinished() = listener.onFinished()
}
