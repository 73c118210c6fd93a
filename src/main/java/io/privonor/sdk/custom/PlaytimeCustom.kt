package io.privonor.sdk.custom

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

import io.privonor.core.net.AnalyticsEvent
import io.privonor.core.net.CampaignLoadAction
import io.privonor.core.net.EventOrigin
import io.privonor.core.net.FaceVerificationCallbackAdapter
import io.privonor.core.net.FaceVerificationStatusCallbackAdapter
import io.privonor.core.net.CampaignErrorHandler
import io.privonor.core.net.IntegrationType
import io.privonor.core.net.LoggerHolder
import io.privonor.core.net.LogTags
import io.privonor.core.net.PlaytimeFetcher
import io.privonor.core.net.PlaytimeInitializer
import io.privonor.core.net.ExtraPayload
import io.privonor.core.net.SdkState
import io.privonor.core.net.SdkStateException
import io.privonor.core.net.ServiceLocator
import io.privonor.core.net.PlaytimeParamsHelper
import io.privonor.internal.InitType
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.AppInfo

/**
 * Entry points for the custom integration. Every call below shares the single fetcher and request
 * info held here, so whatever state they keep is common to all requests made through this object.
 */
object PlaytimeCustom {

    /**
     * The values skip 6 and 11 and are not declared in numeric order.
     */
    const val EVENT_AGB_ACCEPTED = 2
    const val EVENT_AGB_DECLINED = 3
    const val EVENT_AGB_SHOWN = 1
    const val EVENT_APP_OPEN = 12
    const val EVENT_CAMPAIGNS_SHOWN = 10
    const val EVENT_FIRST_IMPRESSION = 13
    const val EVENT_USAGE_PERMISSION_ACCEPTED = 4
    const val EVENT_USAGE_PERMISSION_DENIED = 5
    const val EVENT_VIDEO_ENDED = 9
    const val EVENT_VIDEO_PAUSE = 8
    const val EVENT_VIDEO_PLAY = 7

    /**
     * One fetcher instance serves every campaign, installed-apps and usage-permission request in
     * this object.
     */
    @JvmField
    val fetcher = PlaytimeFetcher(false)

    @JvmField
    val mPlaytimeRequestInfo: ExtraPayload

    /**
     * Every request sent through this object is tagged with the ADVANCED integration type.
     */
    init {
        mPlaytimeRequestInfo = ExtraPayload(IntegrationType.ADVANCED)
    }

    /**
     * Every member is abstract, so implementers must handle all nine outcomes. In this file an
     * uninitialised SDK is reported through onError with SDK_NOT_INITIALIZED, not through
     * onNotInitialized.
     */
    interface FaceVerificationCallback {

        open fun onSuccess()

        open fun onAlreadyVerified()

        open fun onPendingReview()

        open fun onTosIsNotAccepted()

        open fun onCancel()

        open fun onLivenessCheckFailed()

        open fun onMaxAttemptsReached()

        open fun onError(exception: Exception?)

        open fun onNotInitialized()
    }

    /**
     * Every member is abstract, so implementers must handle all seven outcomes. In this file an
     * uninitialised SDK is reported through onError, not onNotInitialized.
     */
    interface FaceVerificationStatusCallback {

        open fun onVerified()

        open fun onNotVerified()

        open fun onTosIsNotAccepted()

        open fun onPendingReview()

        open fun onMaxAttemptsReached()

        open fun onError(exception: Exception?)

        open fun onNotInitialized()
    }

    /**
     * Starts the face verification flow.
     * In order to receive the result a [FaceVerificationCallback] needs to be provided.
     *
     * @param activity
     * Activity used to start the face verification procedure.
     * @param callback
     * Callback that will be called when face verification will be finished
     */
    @JvmStatic
    fun faceVerification(
        activity: Activity,
        callback: FaceVerificationCallback
    ) {
        // The initialisation check comes first, so the protection library is never reached before
        // the SDK is up.
        if (!SdkState.initialized.get()) {
            LoggerHolder.logger.value
                .info("Cannot start face verification because the SDK is not initialized.")
                .apply {
                    withTag(LogTags.playtimeTag)
                    log()
                }
            callback.onError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable)
            return
        }
        // Any Exception thrown while starting the flow is logged and handed to onError, so callers
        // get a callback instead of a throw.
        try {
            PrivonorProtectionLibrary.faceVerification(
                activity,
                FaceVerificationCallbackAdapter(callback)
            )
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error").apply {
                withTag(LogTags.playtimeTag)
                withError(e)
                log()
            }
            callback.onError(e)
        }
    }

    /**
     * Retrieves the face verification status. In order to receive the status [FaceVerificationStatusCallback] needs to be provided.
     *
     * @param ctx
     * application or activity context
     * @param callback
     * Callback that will be called with the face verification status
     */
    @JvmStatic
    fun faceVerificationStatus(
        ctx: Context,
        callback: FaceVerificationStatusCallback
    ) {
        // The context is resolved here but checked only after the initialisation check, so an
        // uninitialised SDK is reported even when the context is also null.
        val appContext = AppInfo.resolveContext(ctx)
        if (!SdkState.initialized.get()) {
            LoggerHolder.logger.value
                .info("Cannot check face verification status because the SDK is not initialized.")
                .apply {
                    withTag(LogTags.playtimeTag)
                    log()
                }
            callback.onError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable)
            return
        }
        if (appContext == null) {
            LoggerHolder.logger.value
                .info("Could not check face verification status because the context is null.")
                .apply {
                    withTag(LogTags.playtimeTag)
                    log()
                }
            callback.onError(PlaytimeException.Errors.CONTEXT_IS_NULL.throwable)
            return
        }
        // Exceptions thrown while starting the status check go to onError rather than to the
        // caller.
        try {
            PrivonorProtectionLibrary.faceVerificationStatus(
                AppInfo.resolveContext(appContext),
                FaceVerificationStatusCallbackAdapter(callback)
            )
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error").apply {
                withTag(LogTags.playtimeTag)
                withError(e)
                log()
            }
            callback.onError(e)
        }
    }

    /**
     * Returns the stored test group of the user.
     *
     * @param context (activity/application/fragment) context
     * @return the test group, or null if the context is null or no test group is stored
     */
    @JvmStatic
    fun getTestGroup(context: Context): Int? {
        // Unlike most methods here, this one does not check initialisation; only a null context
        // stops the read.
        if (AppInfo.resolveContext(context) == null) {
            LoggerHolder.logger.value.info("Cannot get test group because the context is null").apply {
                withTag(LogTags.playtimeTag)
                log()
            }
            return null
        }
        // A missing key yields null and a stored -1 is also mapped to null, so callers cannot tell
        // the two apart.
        val testGroup =
            ServiceLocator.configStore.value.getValue("tg", Int::class.java, null) as Int?
        // -1 means that no test group is set
        return if (testGroup == -1) null else testGroup
    }

    /**
     * Requests the installed partner apps.
     *
     * @param context  your application context or activity context
     * @param listener a [PlaytimeCampaignListener] to receive a callback with
     * [PlaytimeCampaignResponse]
     */
    @JvmStatic
    fun requestInstalledPartnerApps(context: Context, listener: PlaytimeCampaignListener) {
        // Delegates with null params.
        requestInstalledPartnerApps(context, null, listener)
    }

    /**
     * Initialises Playtime implicitly if needed and requests campaigns.
     *
     * @param ctx       [Context]
     * @param container the layout in which the campaigns will be displayed
     * @param options   [PlaytimeOptions] to be used in case of new initialisation call
     * @param listener  a [PlaytimeCampaignListener] to receive a callback with a
     * [PlaytimeCampaignResponse]
     */
    @JvmStatic
    fun requestPartnerApps(
        ctx: Context?,
        container: FrameLayout?,
        options: PlaytimeOptions,
        listener: PlaytimeCampaignListener
    ) {
        // No initialisation check is done here, because the init call below runs implicitly and
        // then loads campaigns.
        val context = AppInfo.resolveContext(ctx)
        if (context == null) {
            LoggerHolder.logger.value.info("Cannot get campaigns because the context is null").apply {
                withTag(LogTags.playtimeTag)
                log()
            }
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
                )
            )
            return
        }
        // The campaign load runs as the action after init, and any init failure reaches the same
        // listener through CampaignErrorHandler.
        PlaytimeInitializer.init(
            options, InitType.IMPLICIT,
            CampaignLoadAction(fetcher, context, container, true, options, listener, mPlaytimeRequestInfo),
            CampaignErrorHandler(listener)
        )
    }

    /**
     * Requests the installed partner apps.
     *
     * @param ctx      your application context or activity context
     * @param params   to be sent as request params
     * @param listener a [PlaytimeCampaignListener] to receive a callback with
     * [PlaytimeCampaignResponse]
     */
    @JvmStatic
    fun requestInstalledPartnerApps(
        ctx: Context,
        params: PlaytimeParams?,
        listener: PlaytimeCampaignListener
    ) {
        // This method does no initialisation or context check of its own; the call goes straight
        // to the shared fetcher.
        fetcher.requestInstalledCampaigns(
            ctx,
            mPlaytimeRequestInfo,
            params,
            listener
        )
    }

    /**
     * Requests campaigns and displays them in the given container.
     *
     * @param ctx       [Context]
     * @param container the layout in which the campaigns will be displayed
     * @param params    to be sent as request params
     * @param listener  a [PlaytimeCampaignListener] to receive a callback with a
     * [PlaytimeCampaignResponse]
     */
    @JvmStatic
    fun requestPartnerApps(
        ctx: Context?,
        container: FrameLayout?,
        params: PlaytimeParams?,
        listener: PlaytimeCampaignListener
    ) {
        // Unlike the PlaytimeOptions overload, this one does not trigger initialisation.
        fetcher.requestCampaigns(
            ctx,
            container,
            mPlaytimeRequestInfo,
            params,
            listener,
            true
        )
    }

    @JvmStatic
    fun requestPartnerApps(
        context: Context,
        container: FrameLayout?,
        listener: PlaytimeCampaignListener
    ) {
        // The cast pins the call to the PlaytimeParams? overload rather than the one that
        // initialises implicitly.
        requestPartnerApps(
            context,
            container,
            null as PlaytimeParams?,
            listener
        )
    }

    /**
     * Sets the TOS as accepted.
     * Requires an initialised SDK and an allowed custom integration.
     *
     * @param ctx      your application context or activity context
     * @param params   the [PlaytimeParams] that should be used to create the request
     * @param listener a [PlaytimeInitialisationListener] to receive a callback
     * with success or failure
     */
    @JvmStatic
    fun setTosAccepted(
        ctx: Context,
        params: PlaytimeParams?,
        listener: PlaytimeInitialisationListener
    ) {
        val context = AppInfo.resolveContext(ctx)
        // The checks run in a fixed order: initialisation, then context, then custom-integration
        // permission. The first failure is the only error the listener receives.
        if (!SdkState.initialized.get()) {
            LoggerHolder.logger.value
                .info("Cannot set the TOS accepted because the SDK is not initialized.")
                .apply {
                    withTag(LogTags.playtimeTag)
                    log()
                }
            listener.onInitialisationError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable)
            return
        }
        if (context == null) {
            LoggerHolder.logger.value.info("Cannot set the TOS accepted because the context is null.").apply {
                withTag(LogTags.playtimeTag)
                log()
            }
            listener.onInitialisationError(PlaytimeException.Errors.CONTEXT_IS_NULL.throwable)
            return
        }
        if (!AppInfo.isCustomIntegrationAllowed(context)) {
            LoggerHolder.logger.value
                .info("Cannot set the TOS accepted. Please check with Examplecorp team about custom integration.")
                .apply {
                    withTag(LogTags.playtimeTag)
                    log()
                }
            listener.onInitialisationError(PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED.throwable)
            return
        }
        LoggerHolder.logger.value.info("Accepting the TOS.").apply {
            withTag(LogTags.playtimeTag)
            log()
        }
        // Params are saved before the TOS acceptance starts, so they stay stored even if the
        // acceptance later fails.
        PlaytimeParamsHelper.savePlaytimeParams(params)
        AppInfo.acceptTos(ctx, params, listener)
    }

    /**
     * Sets the TOS as accepted.
     *
     * @param context  your application context or activity context
     * @param listener a [PlaytimeInitialisationListener] to receive a callback
     * with success or failure
     */
    @JvmStatic
    fun setTosAccepted(context: Context, listener: PlaytimeInitialisationListener) {
        setTosAccepted(context, null, listener)
    }

    /**
     * Sets the usage permission as accepted.
     * Requires an initialised SDK and an allowed custom integration.
     *
     * @param ctx      your application context or activity context
     * @param listener a [PlaytimeInitialisationListener] to receive a callback
     * with success or failure
     */
    @JvmStatic
    fun setUsagePermissionAccepted(ctx: Context, listener: PlaytimeInitialisationListener) {
        val context = AppInfo.resolveContext(ctx)
        // The checks follow the same order as setTosAccepted, and the first failure ends the call
        // with a single listener error.
        if (!SdkState.initialized.get()) {
            val sdkNotInitializedError = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED
            LoggerHolder.logger.value.info(sdkNotInitializedError.message).apply {
                withTag(LogTags.playtimeTag)
                log()
            }
            listener.onInitialisationError(sdkNotInitializedError.throwable)
            return
        }
        if (context == null) {
            val contextIsNullError = PlaytimeException.Errors.CONTEXT_IS_NULL
            LoggerHolder.logger.value.info(contextIsNullError.message).apply {
                withTag(LogTags.playtimeTag)
                log()
            }
            listener.onInitialisationError(contextIsNullError.throwable)
            return
        }
        if (!AppInfo.isCustomIntegrationAllowed(context)) {
            val customIntegrationNotAllowedError =
                PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED
            LoggerHolder.logger.value.info(customIntegrationNotAllowedError.message).apply {
                withTag(LogTags.playtimeTag)
                log()
            }
            listener.onInitialisationError(customIntegrationNotAllowedError.throwable)
            return
        }
        LoggerHolder.logger.value.info("Accepting the usage permission.").apply {
            withTag(LogTags.playtimeTag)
            log()
        }
        AppInfo.acceptUsagePermission(context, listener)
    }

    /**
     * Shows the usage permission screen.
     *
     * @param activity your application activity
     */
    @JvmStatic
    fun showUsagePermissionScreen(activity: Activity) {
        // Both optional arguments are passed as null.
        fetcher.requestUsagePermission(activity, null, null)
    }

    /**
     * Starts a payout.
     *
     * @param ctx      application context
     * @param params   not required, can be null
     * @param listener [PlaytimePayoutListener] to receive the result
     */
    @JvmStatic
    fun doPayout(ctx: Context, params: PlaytimeParams?, listener: PlaytimePayoutListener) {
        val context = AppInfo.resolveContext(ctx)
        // Initialisation is checked before the context, so an uninitialised SDK wins when both
        // fail.
        if (!SdkState.initialized.get()) {
            LoggerHolder.logger.value.info("Cannot execute the payout because the SDK is not initialized.").apply {
                withTag(LogTags.playtimeTag)
                log()
            }
            listener.onPayoutError(PlaytimePayoutError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable))
            return
        }
        if (context == null) {
            LoggerHolder.logger.value
                .info("Cannot execute payout because the context is null")
                .apply {
                    withTag(LogTags.playtimeTag)
                    log()
                }
            listener.onPayoutError(PlaytimePayoutError(PlaytimeException.Errors.CONTEXT_IS_NULL.throwable))
            return
        }
        // Params are stored before any payout work, so they persist even when the payout throws.
        PlaytimeParamsHelper.savePlaytimeParams(params)

        val configStore = ServiceLocator.configStore.value
        // Only a stored "m" of 1 switches modes. For example, m=1 gives flag 2, and the listener
        // gets onPayoutExecuted(0) without the session manager being called; m=0, a missing key or
        // any other value gives flag 1 and a real payout.
        val mocapStatus = configStore.storage.get("m", 0)
        val movementsDetectorEnabled = if (mocapStatus == 1) 2 else 1
        try {
            // The analytics event is dispatched before the payout. If dispatching throws, no
            // payout runs and the listener gets onPayoutError.
            val doPayoutEvent = AnalyticsEvent(
                "do_payout",
                EventOrigin.PUBLISHER,
                params = params
            )
            ServiceLocator.eventDispatcher.value.dispatchEvent(context, doPayoutEvent, null)
            LoggerHolder.logger.value.info("Paying out.").apply {
                withTag(LogTags.playtimeTag)
                log()
            }
            if (movementsDetectorEnabled == 2) {
                listener.onPayoutExecuted(0)
            } else {
                ServiceLocator.getBackendRequestClient().executePayout(context, listener)
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error").apply {
                withTag(LogTags.playtimeTag)
                withError(e)
                log()
            }
            LoggerHolder.logger.value.info("Could not pay out").apply {
                withTag(LogTags.playtimeTag)
                withData("reason", e.message)
                log()
            }
            // The cause is wrapped in SdkStateException here, whereas requestRewards wraps its
            // failure in PlaytimeException.
            listener.onPayoutError(PlaytimePayoutError(SdkStateException(e, "Failed to execute payout")))
        }
    }

    /**
     * Starts a payout with empty [PlaytimeParams].
     *
     * @param context  application context
     * @param listener [PlaytimePayoutListener] to receive the result
     */
    @JvmStatic
    fun doPayout(context: Context, listener: PlaytimePayoutListener) {
        // This overload passes PlaytimeParams.EMPTY, while the short requestRewards overload
        // passes null.
        doPayout(context, PlaytimeParams.EMPTY, listener)
    }

    /**
     * Requests the rewards of the user.
     *
     * @param ctx      application context
     * @param params   not required, can be null
     * @param listener [PlaytimeRewardListener] to receive the result
     */
    @JvmStatic
    fun requestRewards(ctx: Context, params: PlaytimeParams?, listener: PlaytimeRewardListener) {
        val context = AppInfo.resolveContext(ctx)
        // Initialisation is checked before the context, mirroring doPayout.
        if (!SdkState.initialized.get()) {
            LoggerHolder.logger.value.info("Cannot request the rewards because the SDK is not initialized.").apply {
                withTag(LogTags.playtimeTag)
                log()
            }
            listener.onUserReceivesRewardError(PlaytimeRewardResponseError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable))
            return
        }
        if (context == null) {
            LoggerHolder.logger.value
                .info("Cannot request rewards because the context is null")
                .apply {
                    withTag(LogTags.playtimeTag)
                    log()
                }
            listener.onUserReceivesRewardError(PlaytimeRewardResponseError(PlaytimeException.Errors.CONTEXT_IS_NULL.throwable))
            return
        }
        // Params are stored before the request, so they persist even if it fails.
        PlaytimeParamsHelper.savePlaytimeParams(params)
        val configStore = ServiceLocator.configStore.value
        // A stored "m" of 1 gives flag 2, which returns PlaytimeRewardResponse.EMPTY without
        // asking the session manager. Any other value, including a missing key with default 0,
        // delivers real rewards.
        val mocapStatus = configStore.storage.get("m", 0)
        val movementsDetectorEnabled = if (mocapStatus == 1) 2 else 1
        try {
            val requestRewardsEvent = AnalyticsEvent(
                "request_rewards",
                EventOrigin.PUBLISHER,
                params = params
            )
            // The event goes out before the rewards are delivered. A throw here skips delivery and
            // reports onUserReceivesRewardError.
            ServiceLocator.eventDispatcher.value.dispatchEvent(context, requestRewardsEvent, null)
            LoggerHolder.logger.value.info("Requesting rewards.").apply {
                withTag(LogTags.playtimeTag)
                log()
            }
            if (movementsDetectorEnabled == 2) {
                listener.onUserReceivesReward(PlaytimeRewardResponse.EMPTY)
            } else {
                ServiceLocator.getBackendRequestClient().deliverRewards(context, listener)
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error").apply {
                withTag(LogTags.playtimeTag)
                withError(e)
                log()
            }
            LoggerHolder.logger.value.info("Could not request rewards").apply {
                withTag(LogTags.playtimeTag)
                withData("reason", e.message)
                log()
            }
            listener.onUserReceivesRewardError(PlaytimeRewardResponseError(PlaytimeException("Failed to request rewards", e)))
        }
    }

    /**
     * Requests the rewards of the user without extra parameters.
     *
     * @param context  application context
     * @param listener [PlaytimeRewardListener] to receive the result
     */
    @JvmStatic
    fun requestRewards(context: Context, listener: PlaytimeRewardListener) {
        requestRewards(context, null, listener)
    }
}
