package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import kotlin.jvm.functions.Function1

/**
 * Receives errors from fetching campaigns, logs them
 * and forwards them as [PlaytimeCampaignResponseError] to the [PlaytimeCampaignListener]
 */
internal class CampaignErrorHandler(
    private val listener: PlaytimeCampaignListener

) : Function1<Exception?, Unit> {

    override fun invoke(error: Exception?) {
        // The error may be null, so the message may be null as well; both go to ApiException as
        // they are.
        val message = error?.message

        val log = LoggerHolder.logger.value
            .info("An error occurred while fetching campaigns (7).")
        log.withTag(LogTags.playtimeTag)
        log.log()

        // Logging happens first, so the failure is recorded even if the listener throws.
        listener.onCampaignsReceivedError(PlaytimeCampaignResponseError(ApiException(error, message)))
    }

}
