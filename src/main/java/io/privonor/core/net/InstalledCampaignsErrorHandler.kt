package io.privonor.core.net

import io.privonor.core.net.LogTags.playtimeTag
import io.privonor.sdk.custom.PlaytimeCampaignResponseError

/**
 * Turns an init failure into a campaign response error for the listener. A null error gives a null
 * message.
 */
class InstalledCampaignsErrorHandler(
    private val listener: CampaignListenerImpl
) : (Exception?) -> Unit {

    override fun invoke(error: Exception?) {
        val msg = error?.message
        logger.info("An error occurred while fetching installed campaigns (7).")
            .withTag(playtimeTag)
            .log()
        listener.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(
                ApiException(
                    error,
                    msg
                )
            )
        )
    }
}
