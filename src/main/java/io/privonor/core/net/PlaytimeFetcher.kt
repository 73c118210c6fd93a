package io.privonor.core.net

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.AppInfo

/**
 * Runs the campaign, installed-campaign and usage-permission requests of PlaytimeCustom
 * (PlaytimeFetcher(false)) and of the studio (PlaytimeFetcher(true), whose log lines carry the
 * studio's tag). A campaign request runs on the io executor once the SDK is initialised; before
 * that, or without a context, the listener gets the error at once.
 */
class PlaytimeFetcher(private val isStudio: Boolean) {

    private val tag get() = if (isStudio) LogTags.playtimeStudioTag else LogTags.playtimeTag

    fun requestCampaigns(
        context: Context?,
        container: FrameLayout?,
        requestInfo: ExtraPayload,
        params: PlaytimeParams?,
        listener: PlaytimeCampaignListener,
        showLayout: Boolean
    ) {
        val appContext = readyContext(context, listener) ?: return
        ExecutorProvider.executor.value.io(PartnerAppsRequestAction(appContext, container, requestInfo, params, listener, showLayout))
    }

    fun requestInstalledCampaigns(
        context: Context?,
        requestInfo: ExtraPayload,
        params: PlaytimeParams?,
        listener: PlaytimeCampaignListener
    ) {
        val appContext = readyContext(context, listener) ?: return
        ExecutorProvider.executor.value.io(PartnerAppsRequestTask(appContext, requestInfo, params, listener))
    }

    /**
     * Opens the usage-access settings; onAccepted runs once access is granted (at once when it
     * already is), onError when the settings can't be opened.
     */
    fun requestUsagePermission(activity: Activity, onAccepted: (() -> Unit)?, onError: ((Exception) -> Unit)?) {
        try {
            if (AppInfo.hasUsagePermission(activity)) {
                onAccepted?.invoke()
                return
            }
            UsageAccessHelper().openUsageSettings(activity) { onAccepted?.invoke() }
        } catch (e: Exception) {
            logger.warn("Could not open the usage access settings").withTag(tag).withError(e).log()
            onError?.invoke(e)
        }
    }

    private fun readyContext(context: Context?, listener: PlaytimeCampaignListener): Context? {
        val error: PlaytimeException = when {
            !SdkState.initialized.get() -> PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable
            AppInfo.resolveContext(context) == null -> PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
            else -> return AppInfo.resolveContext(context)
        }
        logger.info("Cannot request campaigns: ${error.message}").withTag(tag).log()
        listener.onCampaignsReceivedError(PlaytimeCampaignResponseError(error))
        return null
    }
}
