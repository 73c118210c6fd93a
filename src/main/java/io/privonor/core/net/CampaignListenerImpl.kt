package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeCampaignMapper
import io.privonor.sdk.studio.PlaytimeCampaignsResponse
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.internal.PlaytimeHost

/**
 * Bridges campaign listener callbacks to CampaignCallbacks, caching the raw response before
 * mapping.
 */
class CampaignListenerImpl(
    val logger: PlaytimeHost,
    val responseHandler: Function1<PlaytimeCampaignResponse?, Unit>,
    val callbacks: CampaignCallbacks,
    val campaignMapper: Function1<List<PlaytimeCampaign>, List<PlaytimeCampaign>>
) : PlaytimeCampaignListener {
    override fun onCampaignsReceived(response: PlaytimeCampaignResponse?) {
        logger.log("Campaigns received: ${response?.partnerApps?.size ?: 0}")
        // The raw response goes to the handler first, a null one included, before any mapping.
        responseHandler(response)
        // A null response or null app list gives an empty campaign list, so onReceived still runs.
        val campaigns = response?.partnerApps?.map { PlaytimeCampaignMapper.constructCampaignFrom(it) } ?: emptyList()
        val mappedCampaigns = campaignMapper(campaigns)
        callbacks.onReceived(PlaytimeCampaignsResponse(mappedCampaigns))
    }
    override fun onCampaignsReceivedError(campaignError: PlaytimeCampaignResponseError?) {
        logger.log("An error occurred while fetching campaigns. ${campaignError?.exception?.message}")
        campaignError?.exception?.printStackTrace()
        // With a null error or null exception, nothing is reported and the navigator stays open.
        campaignError?.exception?.let { exception ->
            val responseError = PlaytimeResponseError(exception)
            callbacks.listener.onError(responseError)
            callbacks.timer.finish(true)
        }
    }
}
