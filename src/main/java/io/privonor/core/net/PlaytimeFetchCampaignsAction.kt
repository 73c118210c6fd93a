/*
 * Fetches campaigns for a user through PlaytimeHost and reports the outcome through the given
 * callbacks. A user ID is required: without one it reports a missing-user error and finishes the
 * timer, and no request is made. Otherwise it wraps the callbacks in a listener built from a
 * partner-app callback and a list mapper.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.PlaytimeHost
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

class PlaytimeFetchCampaignsAction(
    private val context: Context,
    private val options: PlaytimeOptions?,
    private val listener: CampaignCallbacks
) : () -> Unit {

    override operator fun invoke() {
        val logger = PlaytimeStudio.logger
        val extraPayload =  PlaytimeStudio.extraPayload
        logger.ensureInitialized()
        logger.log("Fetching campaigns with options: $options")

        // A null options object also takes this branch, because the safe call yields null.
        if (options?.userId == null) {
            logger.log("User ID is required to fetch campaigns.")
            val error = PlaytimeResponseError(
                PlaytimeStudioException.Errors.MISSING_USER_UUID.throwable
            )
            listener.listener.onError(error)
            listener.timer.finish(true)
            return
        }

        val partnerAppsCallback = PartnerAppsCallback(logger)
        val campaignMapper = CampaignListMapper(logger)
        // This local shadows the listener parameter, so PlaytimeHost and CampaignsRequest both
        // receive the wrapper, which holds the original callbacks.
        val listener = CampaignListenerImpl(logger, partnerAppsCallback, listener, campaignMapper)
        PlaytimeHost.fetchCampaigns(
            context,
            options,
            listener,
            CampaignsRequest(logger, context, options, listener, extraPayload)
        )
    }
}
