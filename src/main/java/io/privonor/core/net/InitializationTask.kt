/*
 * Runs one SDK initialization pass. It picks an analytics event name, applies the options and
 * skips the backend call if the SDK is already initialized. Otherwise it dispatches the event,
 * starts the device status service and sends either an auto-init or a regular init request. A 406
 * reply counts as success. One branch wipes stored data and restarts init through
 * PlaytimeInitializer.initInternal; the other branch applies auto-init, may reinitialize
 * dependencies, and reports success. Every failure ends in sdk.onInitError, with the error type
 * chosen by the matching catch block.
 */
package io.privonor.core.net

import io.privonor.internal.InitType
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.protection.PrivonorProtectionNativeException
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.internal.SdkUtils

/**
 * Task that performs the actual SDK initialization.
 */
internal class InitializationTask(
    private val sdk: PlaytimeInitDelegate,
    private val autoInit: Boolean,
    private val options: PlaytimeOptions?,
    private val configHash: String?
) : () -> Unit {

    override fun invoke() {
        try {
            val firstInit = sdk.sharedPref.storage.get("FirstInitFinished", false)
            // A missing FirstInitFinished flag takes precedence, so a first run reports
            // first_init_started even when autoInit is true.
            val initEventName = when {
                !firstInit -> "first_init_started"
                autoInit -> "auto_init_started"
                else -> "init_started"
            }
            AppInfo.init(sdk.context)
            // The event is built here but dispatched only after the already-initialized check, so
            // that path sends no init event.
            val initEvent = AnalyticsEvent(
                initEventName,
                EventOrigin.SYSTEM,
                HashMap(),
                HashMap()
            )

            sdk.setWrapperName(options?.getWrapper())
            IdleWorkScheduler.cancelWork(sdk.context)

            sdk.resetIfOptionsChanged(options)
            // The hash is pushed to the backend client and saved only when it is non-empty and
            // differs from the stored "h" value; a null or empty hash keeps the old one.
            if (!configHash.isNullOrEmpty() && configHash != sdk.sharedPref.storage.get("h", "")) {
                ServiceLocator.getBackendRequestClient().updateHash(configHash)
                sdk.sharedPref.setSdkHash(configHash)
            }
            // Params and sub IDs are saved before the already-initialized check, so they update on
            // that path too.
            PlaytimeParamsHelper.savePlaytimeParams(options?.getParams())
            sdk.sharedPref.setPlaytimeSubIds(options?.getExtensions())

            if (SdkState.isInitialized()) {
                LoggerHolder.logger.value.info("Already initialized.")
                    .withTag(LogTags.initTag)
                    .log()
                // On the already-initialized path, no event, timestamp, service start or network
                // request happens.
                sdk.finishInitSilently(
                    sdk.context,
                    options?.getParams()
                )
                return
            }

            LoggerHolder.logger.value.info("Initializing SDK with PlaytimeOptions")
                .withTag(LogTags.initTag)
                .withData("options", options)
                .log()

            ServiceLocator.getEventDispatcher().dispatchEvent(sdk.context, initEvent)
            val storedInitTime = sdk.sharedPref.getStoredLong()
            // "bg" is written only when the stored long reads 0, so an existing value is not
            // overwritten.
            if (storedInitTime == 0L) {
                sdk.sharedPref.put(
                    "bg",
                    SdkUtils.currentTime()
                )
            }

            // Start DeviceStatusService
            sdk.startDeviceStatusService(sdk.context)
            val receivedAutoInit = sdk.initType == InitType.AUTO
            val autoInitHandled = sdk.sharedPref.get("i", Boolean::class.java, false) ?: false
            // Example: an AUTO init with "i" unset sends the auto-init request; an AUTO init with
            // "i" true, or any other init type, sends the regular init request.
            val doAutoInit =
                receivedAutoInit && !autoInitHandled
            // True only when no "f" string is stored, "i" is unset, and the preferences hold at
            // least one entry.
            val hadPreviousSession = sdk.sharedPref.get("f", String::class.java, null) == null &&
                !autoInitHandled &&
                !sdk.sharedPref.isEmpty()
            try {
                if (doAutoInit) {
                    ServiceLocator.getBackendRequestClient().sendAutoInit(options, sdk.resetRequired)
                } else {
                    ServiceLocator.getBackendRequestClient().sendInitRequest(sdk.context, options, false, sdk.resetRequired, sdk.initType)
                }
            } catch (ex: HttpStatusException) {
                // A 406 is reported as success and ends the task; any other status is rethrown to
                // the outer HttpStatusException handler.
                if (ex.statusCode == 406) {
                    sdk.onInitSuccess(sdk.context, options?.getParams(), true)
                    return
                }
                throw ex
            }

            // This branch clears the preferences, rewrites "bg" and the version, marks TOS
            // accepted and resets SdkState. It then cancels the init metric and calls initInternal
            // again with no metrics collector. It returns without calling onInitSuccess itself.
            if (hadPreviousSession && sdk.sharedPref.storage.get("config_bundle_autoAcceptTos", false)) {
                sdk.sharedPref.reset()
                sdk.sharedPref.put(
                    "bg",
                    SdkUtils.currentTime()
                )
                sdk.sharedPref.setVersion(40400200)
                PrivonorProtectionLibrary.setTosAccepted(sdk.context, true)
                SdkState.reset()
                SdkState.initRunning.set(false)
                SdkState.initCallbacks.clear()
                sdk.initMetric.cancel()
                PlaytimeInitializer.initInternal(
                    context = sdk.context,
                    sdkHash = sdk.sharedPref.sdkHash,
                    options = options,
                    initType = sdk.initType,
                    listener = sdk.listener,
                    metricsCollector = null
                )
                return
            }

            AppInfo.applyAutoInit(sdk.context, doAutoInit)

            // Dependencies are reinitialized and tokens cleared only when "i" is set and either a
            // reinit is required or "bl" is true.
            if (sdk.sharedPref.storage.get("i", false) &&
                (AppInfo.isReinitRequired(sdk.context)
                    || sdk.sharedPref.storage.get("bl", false))
            ) {
                sdk.initializeDependencies(sdk.context)
                TokenRefresher.clear(sdk.context)
            }

            sdk.onInitSuccess(sdk.context, options?.getParams(), true)
        } catch (e: PrivonorProtectionNativeException) {
            LoggerHolder.logger.value.info("An internal service error related to this build occurred.")
                .withTag(LogTags.initTag)
                .log()
            e.printStackTrace()
            sdk.onInitError(
                sdk.context,
                PlaytimeException.Errors.INTERNAL_ERROR.getThrowable(e),
                options?.getParams()
            )
        } catch (e: HttpStatusException) {
            val response = e.statusCode
            // Non-406 HTTP failures, including ones rethrown above, are converted by
            // NetworkErrorMapper instead of being wrapped directly.
            val exception: PlaytimeException = NetworkErrorMapper.toPlaytimeException(e)
            LoggerHolder.logger.value.info("Initialization failed with backend exception. Status code: $response")
                .withTag(LogTags.initTag)
                .log()
            e.printStackTrace()
            sdk.onInitError(sdk.context, exception, options?.getParams())
        } catch (e: Exception) {
            LoggerHolder.logger.value.info("Initialization failed with exception")
                .withTag(LogTags.initTag)
                .withData("reason", e.message)
                .log()
            e.printStackTrace()
            // Any other exception is wrapped in a plain PlaytimeException.
            val exception = PlaytimeException(e)
            sdk.onInitError(sdk.context, exception, options?.getParams())
        }
    }
}
