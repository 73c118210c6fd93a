/*
 * Exposes the studio integration as a singleton of static entry points. Each entry point builds an
 * action object and an error handler around the caller's listener and hands both to
 * runIfStudioEnabled. That gate checks SDK initialization (skipped for the campaign-fetch calls)
 * and a stored PlaytimeStudioIntegration flag, then either invokes the action or logs and reports
 * the error, never both. Timed calls start an SDK monitor timer first and wrap the listener with
 * it, so the action and the error handler share one wrapped listener. A single PlaytimeHost backs
 * the host, controller and logger views, and resetInternal clears it.
 */
package io.privonor.sdk.studio

import android.app.Activity
import android.content.Context

import io.privonor.core.net.FetchCampaignsAction
import io.privonor.core.net.CampaignErrorHandler
import io.privonor.core.net.InstalledCampaignsFetcher
import io.privonor.core.net.ErrorResponseHandler
import io.privonor.core.net.CampaignCallbacks
import io.privonor.core.net.PermissionsTask
import io.privonor.core.net.DeeplinkTimerListener
import io.privonor.core.net.PermissionsErrorForwarder
import io.privonor.core.net.IntegrationType
import io.privonor.core.net.OpenStoreTimerListener
import io.privonor.core.net.ChatbotOpener
import io.privonor.core.net.ExtraPayload
import io.privonor.core.net.TimedOpenInstalledCampaignListener
import io.privonor.core.net.ResponseErrorCallback
import io.privonor.core.net.CampaignClickAction
import io.privonor.core.net.OpenInStoreErrorHandler
import io.privonor.core.net.CampaignOpener
import io.privonor.core.net.PlaytimeErrorCallback
import io.privonor.core.net.RewardsConnectRegistrationTask
import io.privonor.core.net.RegisterRewardsConnectErrorHandler
import io.privonor.core.net.ResetRewardsConnectTask
import io.privonor.core.net.RewardsConnectResetErrorHandler
import io.privonor.core.net.ShowAppDetailsTask
import io.privonor.core.net.ShowAppDetailsErrorHandler
import io.privonor.core.net.SdkState
import io.privonor.core.net.ShowAppDetailsByTokenTask
import io.privonor.core.net.ErrorCallbackAdapter
import io.privonor.core.net.ShowInstalledAppsTask
import io.privonor.core.net.PlaytimeViewTrackingAction
import io.privonor.core.net.ErrorCallbackHandler
import io.privonor.core.net.EngagementErrorHandler
import io.privonor.core.net.PermissionsRequestAction
import io.privonor.core.net.ServiceLocator
import io.privonor.core.net.PlaytimeFetchCampaignsAction
import io.privonor.core.net.PermissionsErrorHandler
import io.privonor.monitoring.MetricName
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.connect.RewardsConnectRegistrationListener
import io.privonor.sdk.connect.RewardsConnectResetListener
import io.privonor.sdk.internal.PlaytimeHost

/**
 * As a Kotlin object, its state is created once per process and shared by every caller.
 */
object PlaytimeStudio {

    /**
     * Created on first access to PlaytimeStudio; every entry point and resetInternal work on this
     * same instance.
     */
    private val playtimeStudioProvider: PlaytimeHost = PlaytimeHost()
    /**
     * Tagged with IntegrationType.STUDIO and built once, so every read returns the same payload
     * object.
     */
    internal val extraPayload = ExtraPayload(IntegrationType.STUDIO)
    /**
     * The getter returns extraPayload itself, so both names refer to one object.
     */
    internal val metricsCollector get() = extraPayload

    /** The host, and what it holds, under the names the studio's actions read. */
    internal val host get() = playtimeStudioProvider
    /**
     * controller and logger, like host, return the same PlaytimeHost instance rather than separate
     * objects.
     */
    internal val controller get() = playtimeStudioProvider
    internal val logger get() = playtimeStudioProvider

    /**
     * Runs [action] only if the SDK is initialized (when required) and the studio integration is enabled;
     * otherwise the matching error is passed to [onError].
     */
    private fun runIfStudioEnabled(context: Context, requiresSdkInit: Boolean = true, action: () -> Unit, onError: (Exception) -> Unit) {
        // Checked only when requiresSdkInit is true; the three campaign-fetch entry points pass
        // false, so they can run before SDK initialization.
        if (requiresSdkInit && !SdkState.initialized.get()) {
            // The return inside let is a non-local return from runIfStudioEnabled, so the action
            // is skipped once the error has been logged and reported.
            PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.let {
                playtimeStudioProvider.logError(it.message)
                onError(it.throwable)
                return
            }
        }
        // The flag is read with a default of false, so a missing key counts as disabled; this
        // check applies even when requiresSdkInit is false.
        if (!ServiceLocator.configStore.value.storage.get("PlaytimeStudioIntegration", false)) {
            PlaytimeStudioException.Errors.DISABLED_STUDIO_INTEGRATION.let {
                playtimeStudioProvider.logError(it.message)
                onError(it.throwable)
                return
            }
        }

        // Reached only when both checks pass; the action is invoked directly on the calling
        // thread.
        action()
    }

    @JvmStatic
    fun executeEngagement(
        context: Context,
        campaign: PlaytimeCampaign,
        engagementType: PlaytimeEngagementType,
        listener: PlaytimeExecuteEngagementListener
    ) {
        // No timer is started here, so the caller's listener goes unwrapped to both the action and
        // the error handler.
        runIfStudioEnabled(
            context = context,
            action = PlaytimeViewTrackingAction(
                context = context,
                campaign = campaign,
                engagementType = engagementType,
                listener = listener,
            ),
            onError = EngagementErrorHandler(
                listener = listener,
            )
        )
    }

    @JvmStatic
    fun getCampaigns(context: Context, options: PlaytimeOptions?, listener: PlaytimeCampaignsListener) {
        // The timer starts before the gate, so a call that runIfStudioEnabled rejects still has a
        // running timer, which CampaignErrorHandler receives through the shared CampaignCallbacks.
        val timer = ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_GET_CAMPAIGNS)
        val callbacks = CampaignCallbacks(listener, timer)
        // requiresSdkInit is false, so campaigns can be fetched before initialization, but only if
        // the studio flag is on.
        runIfStudioEnabled(
            context = context,
            requiresSdkInit = false,
            action = PlaytimeFetchCampaignsAction(
                context = context,
                options = options,
                listener = callbacks
            ),
            onError = CampaignErrorHandler(
                callbacks = callbacks,
            ),
        )
    }

    @JvmStatic
    fun getInstalledCampaigns(context: Context, options: PlaytimeOptions?, listener: PlaytimeCampaignsListener) {
        // Uses its own metric and ErrorResponseHandler instead of CampaignErrorHandler, but wraps
        // the listener in CampaignCallbacks just as getCampaigns does.
        val timer = ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_GET_INSTALLED_CAMPAIGNS)
        val callbacks = CampaignCallbacks(listener, timer)
        runIfStudioEnabled(
            context = context,
            requiresSdkInit = false,
            action = InstalledCampaignsFetcher(
                context = context,
                options = options,
                listener = callbacks
            ),
            onError = ErrorResponseHandler(
                listener = callbacks,
            )
        )
    }

    @JvmStatic
    fun getPermissions(context: Context, listener: PlaytimePermissionsListener) {
        // Untimed, like executeEngagement: the plain listener is shared by PermissionsTask and
        // PermissionsErrorForwarder.
        runIfStudioEnabled(
            context = context,
            action = PermissionsTask(
                context = context,
                listener = listener,
            ),
            onError = PermissionsErrorForwarder(
                listener = listener,
            )
        )
    }

    @JvmStatic
    fun openChatbot(activity: Activity, campaign: PlaytimeCampaign?, listener: PlaytimeDeeplinkListener) {
        // The nullable campaign is passed to ChatbotOpener unchanged, so a null campaign passes
        // the gate and reaches the opener.
        val timer = ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_OPEN_CHATBOT)
        val deeplinkTimerListener = DeeplinkTimerListener(listener, timer)
        runIfStudioEnabled(
            context = activity,
            action = ChatbotOpener(
                activity = activity,
                campaign = campaign,
                listener = deeplinkTimerListener
            ),
            onError = ResponseErrorCallback(
                listener = deeplinkTimerListener,
            )
        )
    }

    @JvmStatic
    fun openInStore(context: Context, campaign: PlaytimeCampaign, listener: PlaytimeOpenStoreListener) {
        // OpenStoreTimerListener carries the timer to whichever of CampaignClickAction or
        // OpenInStoreErrorHandler runs.
        val timer = ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_OPEN_IN_STORE)
        val openStoreTimerListener = OpenStoreTimerListener(listener, timer)
        runIfStudioEnabled(
            context = context,
            action = CampaignClickAction(
                context = context,
                campaign = campaign,
                listener = openStoreTimerListener
            ),
            onError = OpenInStoreErrorHandler(
                callback = openStoreTimerListener
            )
        )
    }

    @JvmStatic
    fun openInstalledCampaign(context: Context, campaign: PlaytimeCampaign, listener: PlaytimeOpenInstalledCampaignListener) {
        val timer = ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_OPEN_INSTALLED_CAMPAIGN)
        // This wrapper takes the timer first and the listener second, the reverse of the other
        // timer wrappers in this object.
        val timedListener = TimedOpenInstalledCampaignListener(timer, listener)
        runIfStudioEnabled(
            context = context,
            action = CampaignOpener(
                context = context,
                campaign = campaign,
                listener = timedListener
            ),
            onError = PlaytimeErrorCallback(
                handler = timedListener,
            )
        )
    }

    @JvmStatic
    fun registerRewardsConnect(
        activity: Activity,
        listener: RewardsConnectRegistrationListener
    ) {
        // Untimed and gated on SDK initialization; the registration task needs an Activity, not
        // just a Context.
        runIfStudioEnabled(
            context = activity,
            action = RewardsConnectRegistrationTask(
                activity = activity,
                listener = listener
            ),
            onError = RegisterRewardsConnectErrorHandler(
                listener = listener
            )
        )
    }

    @JvmStatic
    fun resetRewardsConnect(context: Context, listener: RewardsConnectResetListener) {
        // The context is given only to runIfStudioEnabled; the reset task itself receives just the
        // listener.
        runIfStudioEnabled(
            context = context,
            action = ResetRewardsConnectTask(listener),
            onError = RewardsConnectResetErrorHandler(
                listener = listener
            )
        )
    }

    @JvmStatic
    fun showAppDetails(activity: Activity, campaign: PlaytimeCampaign, listener: PlaytimeDeeplinkListener) {
        // Shares the PLAYTIME_SHOW_APP_DETAILS metric with the token-based overload, so the two
        // calls are recorded under one name.
        val timer = ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_SHOW_APP_DETAILS)
        val timerListener = DeeplinkTimerListener(listener, timer)
        runIfStudioEnabled(
            context = activity,
            action = ShowAppDetailsTask(
                activity = activity,
                campaign = campaign,
                listener = timerListener
            ),
            onError = ShowAppDetailsErrorHandler(listener = timerListener)
        )
    }

    @JvmStatic
    fun showInstalledApps(activity: Activity, listener: PlaytimeDeeplinkListener) {
        val timer = ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_SHOW_INSTALLED_APPS)
        // Uses the same DeeplinkTimerListener wrapper as openChatbot and showAppDetails, paired
        // here with ErrorCallbackHandler.
        val timerListener = DeeplinkTimerListener(listener, timer)
        runIfStudioEnabled(
            context = activity,
            action = ShowInstalledAppsTask(
                activity = activity,
                listener = timerListener,
            ),
            onError = ErrorCallbackHandler(callback = timerListener)
        )
    }

    @JvmStatic
    fun showPermissionsPrompt(activity: Activity, listener: PlaytimePermissionsListener) {
        // Untimed and gated on SDK initialization, with the plain listener shared by the request
        // action and its error handler.
        runIfStudioEnabled(
            context = activity,
            action = PermissionsRequestAction(
                activity = activity,
                listener = listener,
            ),
            onError = PermissionsErrorHandler(listener = listener)
        )
    }

    /**
     * Clears only the host's entries and its isActive flag; it leaves extraPayload, SdkState and
     * the stored studio flag as they are.
     */
    internal fun resetInternal() {
        playtimeStudioProvider.entries.clear()
        playtimeStudioProvider.isActive.set(false)
    }

    @JvmStatic
    fun showAppDetails(activity: Activity, token: String, campaignAppId: String, listener: PlaytimeDeeplinkListener) {
        // Both strings are passed to ShowAppDetailsByTokenTask unchanged; this overload shares its
        // metric with the campaign-based showAppDetails.
        val timer = ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_SHOW_APP_DETAILS)
        val timerListener = DeeplinkTimerListener(listener, timer)
        runIfStudioEnabled(
            context = activity,
            action = ShowAppDetailsByTokenTask(
                activity = activity,
                token = token,
                campaignAppId = campaignAppId,
                listener = timerListener
            ),
            onError = ErrorCallbackAdapter(callback = timerListener)
        )
    }

    @JvmStatic
    fun getCampaigns(context: Context, token: List<String>, options: PlaytimeOptions?, listener: PlaytimeCampaignsListener) {
        // Gets its own metric, distinct from the tokenless getCampaigns; the token list, even if
        // empty, is passed through to FetchCampaignsAction unchanged.
        val timer = ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_GET_CAMPAIGNS_WITH_TOKENS)
        val callbacks = CampaignCallbacks(listener, timer)
        // Like the other campaign fetches, skips the initialization check and keeps only the
        // studio-flag check.
        runIfStudioEnabled(
            context = context,
            requiresSdkInit = false,
            action = FetchCampaignsAction(
                context = context,
                tokens = token,
                options = options,
                listener = callbacks
            ),
            onError = CampaignErrorHandler(callbacks = callbacks),
        )
    }
}
