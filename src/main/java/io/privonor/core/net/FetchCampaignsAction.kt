package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.PlaytimeHost
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

/**
 * Fetches campaigns for the given tokens after the SDK is initialised and reports results or
 * errors to listener.
 */
class FetchCampaignsAction(
    val context: Context,
    val tokens: List<String>,
    val options: PlaytimeOptions?,
    val listener: CampaignCallbacks
) : () -> Unit {
    override fun invoke() {
        val logger = PlaytimeStudio.host
        logger.prepare()
        logger.log("Fetching campaigns with tokens and options: $options")
        // an Explicit user UUID is needed to fetch campaigns with token.
        if (options?.userId == null) {
            logger.log("User ID is required to fetch campaigns with token.")
            val responseError = PlaytimeResponseError(
                PlaytimeStudioException.Errors.MISSING_USER_UUID.throwable
            )
            listener.listener.onError(responseError)
            listener.timer.finish(true)
        } else {
            val factory = CampaignsMapperFunction(logger)
            val updater = PartnerAppsCacheUpdater(logger)
            val implListener = CampaignListenerImpl(logger, updater, listener, factory)
            // runAfterInit runs the fetch after initialisation, using ImplicitInitAction with the
            // same listener.
            PlaytimeHost.runAfterInit(context, options, implListener, ImplicitInitAction(options, tokens, implListener, logger))
        }
    }
}
