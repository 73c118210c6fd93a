package io.privonor.sdk.custom

/** Gets the campaigns that a custom integration asked for, or why they could not be had. */
interface PlaytimeCampaignListener {
    fun onCampaignsReceived(response: PlaytimeCampaignResponse?)

    fun onCampaignsReceivedError(campaignError: PlaytimeCampaignResponseError?)
}
