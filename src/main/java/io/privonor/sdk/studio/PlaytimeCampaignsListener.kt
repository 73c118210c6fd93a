package io.privonor.sdk.studio

/**
 * Told the campaigns a studio fetch returned, or why it failed.
 */
interface PlaytimeCampaignsListener {
    fun onReceived(response: PlaytimeCampaignsResponse)

    fun onError(error: PlaytimeResponseError)
}
