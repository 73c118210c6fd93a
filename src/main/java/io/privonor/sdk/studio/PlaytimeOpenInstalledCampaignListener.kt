package io.privonor.sdk.studio

/**
 * Told whether an installed campaign's app was opened.
 */
interface PlaytimeOpenInstalledCampaignListener {
    fun onOpened()

    fun onError(error: PlaytimeResponseError)
}
