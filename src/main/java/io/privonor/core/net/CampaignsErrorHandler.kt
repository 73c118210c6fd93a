/*
 * Turns a campaign-fetch failure into a log line and a PlaytimeCampaignResponseError passed to the
 * campaign listener. A null exception still produces an error, with a null message.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.PlaytimeHost

internal class CampaignsErrorHandler(
    private val logger: PlaytimeHost,
    private val callback: CampaignListenerImpl
) : Function1<Exception?, Unit> {

    override fun invoke(e: Exception?) {
        val message = e?.message
        logger.log("An error occurred while fetching campaigns with token(1).")
        callback.onCampaignsReceivedError(PlaytimeCampaignResponseError(ApiException(e, message)))
    }
}
