package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.studio.PlaytimeResponseError

 /**
  * Wraps any exception as a response error and sends it to the studio callbacks, which finish their
  * timer; or, built with a [PlaytimeCampaignListener], receives errors from fetching campaigns, logs
  * them and forwards them as [PlaytimeCampaignResponseError] to that listener.
  */
 class CampaignErrorHandler private constructor(
    private val callbacks: CampaignCallbacks?,
    private val listener: PlaytimeCampaignListener?
 ) : Function1<Throwable?, Unit> {

    constructor(callbacks: CampaignCallbacks) : this(callbacks, null)

    internal constructor(listener: PlaytimeCampaignListener) : this(null, listener)

    override fun invoke(exception: Throwable?) {
        if (callbacks != null) {
            callbacks.onError(PlaytimeResponseError(exception as Exception))
            return
        }
        // The error may be null, so the message may be null as well; both go to ApiException as
        // they are.
        val message = exception?.message

        val log = LoggerHolder.logger.value
            .info("An error occurred while fetching campaigns (7).")
        log.withTag(LogTags.playtimeTag)
        log.log()

        // Logging happens first, so the failure is recorded even if the listener throws.
        listener!!.onCampaignsReceivedError(PlaytimeCampaignResponseError(ApiException(exception as Exception?, message)))
    }
}
