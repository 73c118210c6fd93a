package io.privonor.core.net

import io.privonor.core.net.LogTags.playtimeTag
import android.content.Context
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError

/**
 * A task to request the installed partner apps.
 *
 * It tracks the request as an event, starts the request and reports
 * any error to the listener.
 *
 * @param context The context to use for the request.
 * @param listener The listener to notify when partner apps are received
 *      or if an error occurs.
 */
internal class PartnerAppsRequestTask(
    private val context: Context,
    private val partnerAppsSource: ExtraPayload,
    private val params: PlaytimeParams?,
    private val listener: PlaytimeCampaignListener
) : () -> Unit {
    /**
     * Tracks the app, dispatches the request event and then requests campaigns, in that order; any
     * exception in these steps reaches the listener as an error.
     */
    override fun invoke() {
        try {
            AppActivityTracker.startAppActivityTracking(context)
            val requestEvent = AnalyticsEvent(
                name = "request_installed_partner_apps",
                channel = EventOrigin.PUBLISHER,
                params = params
            )

            // The event is sent before the request starts, so it is recorded even if the request
            // then fails.
            ServiceLocator.eventDispatcher.value.dispatchEvent(context, requestEvent, null)
            logger.info("Requesting installed partner apps.").apply {
                withTag(playtimeTag)
                log()
            }
            ServiceLocator.getBackendRequestClient().requestInstalledCampaigns(context, partnerAppsSource, listener)
        } catch (ex: Exception) {
            logger.warn("Unexpected error").apply {
                withTag(playtimeTag)
                withError(ex)
                log()
            }
            logger.info("An error occurred while requesting the installed partner apps.").apply {
                withTag(playtimeTag)
                log()
            }
            // The error message embeds the original exception message, which may be null and then
            // appears as "null".
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(SdkStateException(ex, "Failed to get installed campaigns: ${ex.message}"))
            )
        }
    }
}
