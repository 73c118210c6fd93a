/*
 * Validates SDK state and stored configuration, prepares the catalog, and returns an Intent that
 * launches PrivonorActivity. The checks run in a fixed order, and each throws a distinct error:
 * initialization, a resolvable context, the main process, stored build values, and catalog
 * availability. Only failures inside the final try block are wrapped in a generic
 * PlaytimeException; earlier errors are thrown as their specific types.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.AppInfo
import io.privonor.core.net.LogTags.playtimeTag
import android.content.Context
import android.content.Intent
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.PrivonorActivity
import java.io.File

/**
 * Creates the [Intent] to launch the offerwall activity
 */
internal class CatalogIntentProvider(
    private val catalogHelper: RewardsConnectService,
    private val context: Context,
    private val params: PlaytimeParams
) : () -> Intent {
    override fun invoke(): Intent {
        // Shadows the constructor's context with the resolved one; all later steps use this value,
        // which may be null until the check below.
        val context = AppInfo.resolveContext(context)

        if (!SdkState.initialized.get()) {
            logger.info("Cannot show catalog because the SDK is not initialized.").withTag(playtimeTag).log()
            throw PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable
        }
        if (context == null) {
            logger.info("Cannot retrieve the catalog intent because the context is null.").withTag(playtimeTag).log()
            throw PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
        }
        if (!ProcessChecker.isMainProcess()) {
            logger.info("Cannot request catalog intent on the non-main process.").withTag(playtimeTag).log()
            throw PlaytimeException.Errors.GET_CATALOG_INTENT_NOT_RUN_IN_MAIN.throwable
        }

        // Params are saved before the device and availability checks, so they stay stored even if
        // those checks throw.
        PlaytimeParamsHelper.savePlaytimeParams(params)

        // Throws DEVICE_ERROR whenever BuildInfo.isEmpty accepts the three build values read from
        // the config store.
        if (BuildInfo.isEmpty(
                ServiceLocator.configStore.value.storage.get("c", ""),
                ServiceLocator.configStore.value.storage.get("f", ""),
                ServiceLocator.configStore.value.storage.get("h", "")
            )
        ) {
            throw PlaytimeException.Errors.DEVICE_ERROR.throwable
        }

        // Both flags are read before prepareCatalog runs, while the index file below is checked
        // after it.
        val bundleAvailable: Boolean = ServiceLocator.configStore.value.storage.get("ba", false)
        val useHostedBundle = ServiceLocator.configStore.value.storage.get("config_UseHostedBundle", false)

        // Called on RewardsConnectService itself rather than on catalogHelper, whose only use here
        // is supplying the suppress-campaign-cutoff extra.
        RewardsConnectService.prepareCatalog(context, params)

        val file =
            File(context.filesDir.absolutePath + "/privonor/ow" + "/index.html")
        // The catalog counts as unavailable only when all three sources are missing. Example: no
        // local index.html, ba false and the hosted bundle flag true still yields an intent.
        if (!file.exists() && !bundleAvailable && !useHostedBundle) {
            logger
                .info("Cannot show the catalog because it is not available.")
                .withTag(playtimeTag)
                .log()
            throw PlaytimeException.Errors.CATALOG_NOT_AVAILABLE.throwable
        }

        try {
            // startAppActivityTracking handles its own exceptions, so a failure caught below comes
            // from the event dispatch or from building the Intent.
            AppActivityTracker.startAppActivityTracking(context)
            (ServiceLocator.eventDispatcher).dispatchEvent(
                context,
                AnalyticsEvent(
                    "offerwall_show_successful",
                    eventOrigin = EventOrigin.PUBLISHER,
                    params = params
                ),
                null
            )
            return Intent(context, PrivonorActivity::class.java).apply {
                putExtra(
                    "suppress-campaign-cutoff",
                    catalogHelper.suppressCampaignCutoff
                )
            }
        } catch (e: Exception) {
            // Both log lines run before the original exception is wrapped and rethrown.
            logger
                .warn("Error creating catalog intent")
                .withTag(playtimeTag)
                .withError(e).log()
            logger
                .info("Could not create catalog Intent.")
                .withTag(playtimeTag)
                .log()

            throw PlaytimeException(e)
        }
    }
}
