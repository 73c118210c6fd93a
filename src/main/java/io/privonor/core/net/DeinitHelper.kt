/*
 * Each step of SDK teardown is its own method that wraps its work in a try/catch, so a failure is
 * logged at trace level under the playtime tag and never reaches the caller. The steps abort a
 * running init, unbind the device status service, clear the SdkState flags and callbacks, and fail
 * registration listeners. They also reset studio state, put back the earlier crash handler, stop
 * the app-state notifier, drop event and catalog listeners, and cancel scheduled idle work. The
 * steps share global state held in SdkState, PlaytimeInitializer, CrashReportingHandler and
 * ServiceLocator.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.studio.PlaytimeStudio

@Suppress("TooGenericExceptionCaught")
internal object DeinitHelper {

    /**
     * Volatile, so a write from one thread is seen by readers on other threads without locking.
     */
    @Volatile
    var deinitInProgress: Boolean = false

    fun abortInFlightInit() {
        try {
            // Init callbacks are cleared only when an init is marked running, but pending inits
            // are cleared either way.
            if (SdkState.initRunning.get()) {
                SdkState.initRunning.set(false)
                SdkState.initCallbacks.clear()
            }
            PlaytimeInitializer.pendingInits.clear()
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'abortInFlightInit' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
    }

    fun stopServices(context: Context) {
        try {
            PlaytimeInitializer.unbindDeviceStatusService(context)
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'stopServices' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
    }

    fun resetInitializationState() {
        try {
            // Every SdkState flag is set to false and the callbacks are dropped, so a later init
            // starts from a cleared state; initialized is cleared last.
            SdkState.initRunning.set(false)
            SdkState.registrationPending.set(false)
            SdkState.sdkReady.set(false)
            SdkState.initCallbacks.clear()

            SdkState.initialized.set(false)
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'resetInitializationState' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
    }

    fun resetRegistrationFlow() {
        try {
            ServiceLocator.getRegistrationManager().failAllListeners()
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'resetRegistrationFlow' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
    }

    fun resetStudioState() {
        try {
            PlaytimeStudio.resetInternal()
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'resetStudioState' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
    }

    fun restoreUncaughtExceptionHandler() {
        try {
            // If no crash handler was installed, there is nothing to restore and the step ends
            // here.
            val handler = CrashReportingHandler.handler ?: return
            // The earlier handler is put back only while ours is still the default; if another
            // handler replaced it since, that one is left in place. The stored reference is
            // cleared in both cases.
            if (Thread.getDefaultUncaughtExceptionHandler() === handler) {
                Thread.setDefaultUncaughtExceptionHandler(handler.previousHandler)
            }
            CrashReportingHandler.handler = null
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'restoreUncaughtExceptionHandler' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
    }

    /**
     * The as? cast means a notifier of any other type is left untouched rather than throwing.
     */
    fun unregisterLifecycleCallbacks() {
        try {
            (ServiceLocator.getAppStateNotifier() as? AppStateNotifierImpl)?.stop()
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'unregisterLifecycleCallbacks' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
    }

    fun clearListeners() {
        // This method uses four separate try blocks, so a failure in one clearing step does not
        // skip the ones after it.
        try {
            ServiceLocator.getEventDispatcher().apply {
                listener = null
                eventNameMap.clear()
                // pendingEvents is reached through the EventDispatcher type rather than the
                // instance returned by the locator.
                EventDispatcher.pendingEvents.clear()
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'clearEventManager' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
        try {
            ServiceLocator.getRewardsConnectService().catalogListener = null
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'clearCatalogListener' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
        try {
            ServiceLocator.getRewardsConnectService()
            ServiceLocator.getEventDispatcher().listener = null
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'clearEventListener' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
        try {
            // Hands NotYetDrawn to the CPU executor scope; a failure here is logged under
            // 'clearClickNotifier'.
            ExecutorHolder.executorScope.value.cpu(NotYetDrawn)
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'clearClickNotifier' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
    }

    fun cancelBackgroundWork(context: Context) {
        try {
            // This is the same cancellation InitializationTask performs before it starts an init.
            IdleWorkScheduler.cancelWork(context)
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .trace("deinit step 'cancelBackgroundWork' failed: ${e.message}")
                .withTag(LogTags.playtimeTag)
                .log()
        }
    }
}
