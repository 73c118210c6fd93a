/*
 * Starts a fetch of installed campaigns for the given options. Without a user ID, it reports
 * MISSING_USER_UUID to the listener and finishes its timer. Otherwise it wraps the listener in a
 * CampaignListenerImpl with a reconciler and cache updater, and hands a PlaytimeCampaignsFetchTask
 * to PlaytimeHost.runWhenReady.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.PlaytimeHost
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

internal class InstalledCampaignsFetcher(
    private val context: Context,
    private val options: PlaytimeOptions?,
    private val listener: CampaignCallbacks
) : () -> Unit {

    override fun invoke() {
        val logger = PlaytimeStudio.logger
        val metricsCollector = PlaytimeStudio.metricsCollector

        logger.ensureReady()
        logger.log("Fetching installed campaigns with options: $options")

        // Null options and a null userId both take this path, because the safe call yields null.
        if (options?.userId == null) {
            logger.log("User ID is required to fetch installed campaigns.")
            val studioError = PlaytimeStudioException.Errors.MISSING_USER_UUID.throwable
            listener.listener.onError(PlaytimeResponseError(studioError))
            listener.timer.finish(true)
            // Returning here keeps the task from running after the error has already been
            // reported.
            return
        }

        submitTaskWithContext(logger, metricsCollector, options)
    }

    private fun submitTaskWithContext(
        logger: PlaytimeHost,
        metricsCollector: ExtraPayload,
        options: PlaytimeOptions
    ) {
        val mapper = InstalledCampaignsReconciler(logger)
        val studioListener = CampaignListenerImpl(
            logger,
            PartnerAppCacheUpdater(logger),
            listener,
            mapper
        )

        val task = PlaytimeCampaignsFetchTask(
            logger,
            context,
            options,
            studioListener,
            metricsCollector
        )

        // The same studioListener goes to both the task and runWhenReady.
        PlaytimeHost.runWhenReady(context, options, studioListener, task)
    }
}
