package io.privonor.core.net

import io.privonor.internal.InitType
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.protection.PrivonorProtectionNativeException
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.SdkUtils

/**
 * Task that performs the actual SDK initialization.
 */
internal class InitializationTask(
    private val sdk: PlaytimeInitializer2,
    private val autoInit: Boolean,
    private val options: PlaytimeOptions?,
    private val configHash: String?
) : () -> Unit {

    /**
     * Every failure is reported through onInitError rather than thrown; the early returns for an
     * already-initialized SDK, status 406 and the restart path skip the final onInitSuccess.
     */
    override fun invoke() {
        try {
            // Chooses the analytics event name: first init beats auto init, and auto init beats a
            // plain init.
            val firstInit = sdk.getSharedPref().store["FirstInitFinished", false]
            val initEventName = when {
                !firstInit -> "first_init_started"
                autoInit -> "auto_init_started"
                else -> "init_started"
            }
            SdkUtils.prepare(sdk.getContext())
            val initEvent = AnalyticsEvent2(
                eventName = initEventName,
                origin = EventOrigin.SYSTEM,
                HashMap(),
                HashMap()
            )

            sdk.setWrapperName(options?.getWrapper())
            // Scheduled work is cancelled before options and state are reapplied, so no old job
            // runs against half-updated settings.
            WorkScheduler.cancelAll(sdk.getContext())

            sdk.resetIfOptionsChanged(options)
            // The hash is pushed to the backend client and stored only when a non-empty hash
            // differs from the one already saved.
            if (!configHash.isNullOrEmpty() && configHash != sdk.getSharedPref().store["h", ""]) {
                ServiceLocator.getBackendRequestClient().updateHash(configHash)
                sdk.getSharedPref().setHash(configHash)
            }
            PlaytimeParamsHelper.savePlaytimeParams(options?.getParams())
            sdk.getSharedPref().setExtensions(options?.getExtensions())

            // Options, params and extensions have already been saved above, so even a repeated
            // init applies the new values before finishing quietly.
            if (SdkState.isInitialized()) {
                LoggerHolder.logger.value.info("Already initialized.")
                    .withTag(LogTags.initTag)
                    .log()
                sdk.finishInitSilently(
                    sdk.getContext(),
                    options?.getParams()
                )
                return
            }

            LoggerHolder.logger.value.info("Initializing SDK with PlaytimeOptions")
                .withTag(LogTags.initTag)
                .withData("options", options)
                .log()

            ServiceLocator.getEventDispatcher().dispatchEvent(sdk.getContext(), initEvent)
            val storedInitTime = sdk.getSharedPref().getInitTime()
            // The "bg" time is written only when no init time has been stored yet.
            if (storedInitTime == 0L) {
                sdk.getSharedPref().put(
                    "bg",
                    SdkUtils.currentTime()
                )
            }

            // Start DeviceStatusService
            sdk.startDeviceStatusService(sdk.getContext())
            val receivedAutoInit = sdk.initType == InitType.AUTO
            val autoInitHandled = sdk.getSharedPref().get("i", Boolean::class.java, false) ?: false
            // Auto init is sent only once: the "i" flag marks it as already handled.
            val doAutoInit =
                receivedAutoInit && !autoInitHandled
            // True when "f" is unset, auto init is not handled yet and the preferences already
            // hold data.
            val hadPreviousSession = sdk.getSharedPref().get("f", String::class.java, null) == null &&
                !autoInitHandled &&
                !sdk.getSharedPref().isEmpty()
            try {
                if (doAutoInit) {
                    ServiceLocator.getBackendRequestClient().sendAutoInit(options, sdk.listenerFlag)
                } else {
                    ServiceLocator.getBackendRequestClient().sendInitRequest(sdk.getContext(), options, false, sdk.listenerFlag, sdk.initType)
                }
            } catch (ex: HttpStatusException) {
                // A 406 response is treated as success instead of an error.
                if (ex.statusCode == 406) {
                    sdk.onInitSuccess(sdk.getContext(), options?.getParams(), true)
                    return
                }
                throw ex
            }

            // With a previous session and auto-accepted terms, stored state is wiped, terms are
            // marked accepted, and init restarts from the beginning instead of finishing here.
            if (hadPreviousSession && sdk.getSharedPref().store["config_bundle_autoAcceptTos", false]) {
                sdk.getSharedPref().reset()
                sdk.getSharedPref().setInitTime(
                    SdkUtils.timestamp()
                )
                sdk.getSharedPref().setVersion(40400200)
                PrivonorProtectionLibrary.setTosAccepted(sdk.getContext(), true)
                sdk.getSharedPref().commit()
                // Running state and callbacks are cleared and the timer cancelled before
                // initInternal, so the restarted init is not blocked by this run.
                SdkState.reset()
                SdkState.initRunning.set(false)
                SdkState.initCallbacks.clear()
                sdk.getInitTimer().cancel()
                PlaytimeInitializer.initInternal(
                    context = sdk.getContext(),
                    hash = sdk.getSharedPref().getHash(),
                    options = options,
                    initType = sdk.initType,
                    listener = sdk.getListener(),
                    callback = null
                )
                // The restarted init reports the result itself, so this run must not call
                // onInitSuccess.
                return
            }

            SdkUtils.applyAutoInit(sdk.getContext(), doAutoInit)

            // Dependencies are rebuilt only once auto init is handled and either a reinit is
            // needed or the "bl" flag is set.
            if (sdk.getSharedPref().store["i", false] &&
                (SdkUtils.isReinitRequired(sdk.getContext())
                    || sdk.getSharedPref().store["bl", false])
            ) {
                sdk.initializeDependencies(sdk.getContext())
                TokenRefresher.clear(sdk.getContext())
            }

            sdk.onInitSuccess(sdk.getContext(), options?.getParams(), true)
        } catch (e: PrivonorProtectionNativeException) {
            LoggerHolder.logger.value.info("An internal service error related to this build occurred.")
                .withTag(LogTags.initTag)
                .log()
            e.printStackTrace()
            sdk.onInitError(
                sdk.getContext(),
                PlaytimeException.Errors.INTERNAL_ERROR.getThrowable(e),
                options?.getParams()
            )
        } catch (e: HttpStatusException) {
            val response = e.statusCode
            val exception: PlaytimeException = NetworkErrorMapper.toPlaytimeException(e)
            LoggerHolder.logger.value.info("Initialization failed with backend exception. Status code: $response")
                .withTag(LogTags.initTag)
                .log()
            e.printStackTrace()
            sdk.onInitError(sdk.getContext(), exception, options?.getParams())
        } catch (e: Exception) {
            LoggerHolder.logger.value.info("Initialization failed with exception")
                .withTag(LogTags.initTag)
                .withData("reason", e.message)
                .log()
            e.printStackTrace()
            val exception = PlaytimeException(e)
            sdk.onInitError(sdk.getContext(), exception, options?.getParams())
        }
    }
}
