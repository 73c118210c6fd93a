package io.privonor.sdk.internal

import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Hands the outcome of a campaign's view (PlaytimeStudio.executeEngagement with DEFAULT) to the
 * host app's listener; a view still running ends as an error, so the listener always hears back.
 */
internal class PlaytimeViewCallback(
    private val listener: PlaytimeExecuteEngagementListener,
    private val controller: PlaytimeHost,
    private val campaign: PlaytimeCampaign,
) : PlaytimePartnerApp.ViewListener {
    override fun onAlreadyViewing() = fail("View of the campaign " + campaign.appID + " is still being executed")

    override fun onError() = fail("Could not execute the view of the campaign " + campaign.appID)

    override fun onFinished() = listener.onFinished()

    private fun fail(message: String) {
        controller.log(message)
        listener.onError(PlaytimeResponseError(Exception(message)))
    }
}
