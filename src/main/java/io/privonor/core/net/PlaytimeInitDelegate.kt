/*
 * Handles what happens around one SDK initialization, using shared flags in SdkState. Before a new
 * init, incoming options are compared with stored state, and initReady is cleared so that the next
 * init runs fully. Both outcome paths drain the pending listeners, set the state flags, notify on
 * the UI thread, dispatch an analytics event timed from startTimeNanos and close the init metric.
 * The success path also flushes queued events. Starting the device status service begins activity
 * tracking and both binds and starts the service.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import io.privonor.internal.InitType
import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeExtensions
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.internal.DeviceStatusService
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException

/**
 * Handles the outcome of SDK initialization: checks whether changed options require a new
 * initialization, notifies the waiting listeners, reports init events and starts the device status service.
 */
internal class PlaytimeInitDelegate(
    val context: Context,
    val sharedPref: ConfigStore,
    val initType: InitType,
    val initMetric: AsyncTimer,
    val listener: PlaytimeInitialisationListener?
) {

    /**
     * Both outcome handlers report duration as (System.nanoTime() - startTimeNanos) / 1,000,000,
     * so a gap of 2,500,000,000 ns is reported as 2500 ms; nothing in this class assigns it.
     */
    var startTimeNanos: Long = 0
    /**
     * Set to true only when a new SDK hash is detected; this class never sets it back to false.
     */
    var resetRequired: Boolean = false

    companion object {
        private val TAG = LogTags.initTag
    }

    fun resetIfOptionsChanged(options: PlaytimeOptions?) {
        if (!SdkState.initReady.get()) {
            // we don't need to check here, since the SDK is not initialized at the moment
            return
        }

        // load current options
        val gaid = options?.userId
        val userId = sharedPref.get("g", String::class.java, null)
        // A userId counts as a change only when it is non-null and differs from the stored "g"
        // value; a null userId never triggers a reset by itself.
        val newAdIdProvided = (gaid != null && gaid != userId)
        if (newAdIdProvided) {
            val log = logger.info("External user ID has been updated. Resetting initialization to update user state.")
            log.withTag(TAG)
            log.log()
        }

        var newSdkHashProvided = false
        // The checks are chained: each later comparison runs only if no earlier one found a
        // change, so at most one reason is logged.
        if (!newAdIdProvided) {
            val sdkHash = options?.sdkHash
            newSdkHashProvided = options != null && sdkHash != null && sdkHash != sharedPref.sdkHash
            if (newSdkHashProvided) {
                resetRequired = true
                // The "!!" cannot fail here because newSdkHashProvided already requires sdkHash to
                // be non-null; the backend client gets the new hash at once.
                ServiceLocator.getBackendRequestClient().updateHash(sdkHash!!)
                val log = logger.info("SDK hash has been updated. Resetting initialization to update user state.")
                log.withTag(TAG)
                log.log()
            }
        }

        var newLinkParamsProvided = false
        if (!newAdIdProvided && !newSdkHashProvided) {
            val loadedPlaytimeParams = PlaytimeParamsHelper.loadPlaytimeParams()
            // Two empty parameter sets count as unchanged. A null options or null params never
            // equals the loaded params, so a null options reaches this check and always counts as
            // a change.
            val noParametersStored = loadedPlaytimeParams.isEmpty() && options?.params?.isEmpty() == true
            newLinkParamsProvided = !noParametersStored && options?.params != loadedPlaytimeParams
            if (newLinkParamsProvided) {
                val log = logger.info("Playtime params have been updated. Resetting initialization to update user state.")
                log.withTag(TAG)
                log.log()
            }
        }

        var extensionsChanged = false
        if (!newAdIdProvided && !newSdkHashProvided && !newLinkParamsProvided) {
            val sub1 = sharedPref.get("PlaytimeSubIds", String::class.java, null as String?)
            // The stored extensions are parsed from the JSON under "PlaytimeSubIds" and compared
            // for equality with the incoming extensions.
            extensionsChanged = PlaytimeExtensions.fromJson(sub1) != options?.extensions
            if (extensionsChanged) {
                val log = logger.info("Playtime extensions have been updated. Resetting initialization to update user state.")
                log.withTag(TAG)
                log.log()
            }
        }
        // Any of these changes only clears initReady and returns, so the profile check below is
        // skipped.
        if (newAdIdProvided || newSdkHashProvided || newLinkParamsProvided || extensionsChanged) {
            SdkState.initReady.set(false)
            return
        }

        val userProfile = options?.userProfile
        if (!sharedPref.isUsePublisherDataEnabled) {
            // no reset needed if use publisher data is not used
            return
        }

        val storedGender = sharedPref.storage.get("bb", "")
        val storedDate = AppInfo.parseDate(sharedPref.storage.get("bc", ""))
        // The profile counts as changed when its gender differs from stored "bb" or its birthday
        // differs from the date parsed from "bc"; a null profile never causes a reset.
        val newDataProvided = userProfile != null && ((storedGender != userProfile.backendGender) || (storedDate != userProfile.birthday))

        if (newDataProvided) {
            SdkState.initReady.set(false)
            val log = logger.info("User profile has been updated. Resetting initialization to update user state.")
            log.withTag(TAG)
            log.log()
        }
    }

    fun onInitSuccess(context: Context, params: PlaytimeParams?, sendEvents: Boolean) {
        val successLog = logger.info("Initialized successfully.")
        successLog.withTag(TAG)
        successLog.log()
        // The listeners are copied and the shared list is cleared before the flags change, so the
        // UI-thread notifier works on its own snapshot.
        val pending = SdkState.pendingListeners
        val listenersCopy = ArrayList(pending)
        pending.clear()

        SdkState.initialized.set(true)
        SdkState.initReady.set(true)
        SdkState.isInitInProgress.set(false)

        // Notify listeners on the UI thread
        ExecutorProvider.executor.value.ui(InitialisationNotifier(listenersCopy))

        // When sendEvents is false, as from finishInitSilently, no events are sent and the init
        // metric is cancelled instead of finished.
        if (sendEvents) {
            try {
                val parameters = HashMap<String, Any>()
                parameters["duration"] = (System.nanoTime() - startTimeNanos) / 1_000_000L
                // The first successful init that sends events reports first_init_finished and
                // stores the flag; later inits report auto_init_finished for InitType.AUTO and
                // init_finished otherwise.
                val firstInitFinished = sharedPref.storage.get("FirstInitFinished", false)
                var eventName = if (initType == InitType.AUTO) "auto_init_finished" else "init_finished"
                if (!firstInitFinished) {
                    eventName = "first_init_finished"
                    sharedPref.put("FirstInitFinished", true)
                }

                val event = AnalyticsEvent(
                    eventName,
                    EventOrigin.SYSTEM,
                    parameters,
                    HashMap<String, Any>(),
                    params
                )

                ServiceLocator.getEventDispatcher().dispatchEvent(context, event)
                // Events queued before init are sent after the finish event, and then the queue is
                // emptied; an exception during sending stops the loop and skips the clear.
                for (pendingEvent in PlaytimeEventDispatcher.pendingEvents) {
                    ServiceLocator.getEventDispatcher().dispatchEvent(context, pendingEvent, null)
                }
                PlaytimeEventDispatcher.pendingEvents.clear()
            } catch (exc: Exception) {
                val log = logger.warn("Exception while sending user event")
                log.withTag(TAG)
                log.withError(exc)
                log.log()
            }
            initMetric.finish()
        } else {
            initMetric.cancel()
        }
    }

    fun initializeDependencies(context: Context) {
        AppInfo.init(context)
    }

    fun startDeviceStatusService(context: Context) {
        AppActivityTracker.startAppActivityTracking(context)

        try {
            val serviceIntent = Intent(context, DeviceStatusService::class.java)
            // Binding uses the application context and also issues startService; the connection is
            // kept in PlaytimeInitializer, and a failure in either step is only logged.
            val connection = ServiceConnectionListener(0)
            context.applicationContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
            PlaytimeInitializer.deviceStatusConnection = connection
            context.startService(serviceIntent)
            val log = logger.trace("Started DeviceStatusService")
            log.withTag(TAG)
            log.log()
        } catch (e: Exception) {
            val log = logger.warn("Could not start DeviceStatusService")
            log.withTag(TAG)
            log.withError(e)
            log.log()
        }
    }

    fun finishInitSilently(context: Context, params: PlaytimeParams?) {
        onInitSuccess(context, params, false)
    }

    fun setWrapperName(wrapper: String?) {
        // A null wrapper is taken as "Java"; the name is written to memory and config only when it
        // is non-empty and differs from the current one, so repeating the same name writes
        // nothing.
        val newWrapperName = wrapper ?: "Java"
        if (!TextUtils.isEmpty(newWrapperName) && newWrapperName != SdkWrapper.getWrapperName()) {
            SdkWrapper.wrapperName.set(newWrapperName)
            ServiceLocator.getConfigStore().put("PRIVONOR_SDK_WRAPPER_NAME", newWrapperName)
        }
    }

    fun onInitError(context: Context, exception: PlaytimeException, params: PlaytimeParams?) {
        val pending = SdkState.pendingListeners
        val listenersCopy = ArrayList(pending)
        pending.clear()

        SdkState.initialized.set(false)
        SdkState.initReady.set(false)
        SdkState.isInitInProgress.set(false)

        // Notify listeners on the UI thread
        ExecutorProvider.executor.value.ui(InitialisationErrorNotifier(listenersCopy, exception))

        val eventData = LinkedHashMap<String, Any>()
        val parameters = LinkedHashMap<String, Any>()
        // ErrorMessage is added to the event data only when the exception has a message.
        exception.message?.let { eventData["ErrorMessage"] = it }
        parameters["duration"] = (System.nanoTime() - startTimeNanos) / 1_000_000L

        // FirstInitFinished is only read on this path and never set, so errors keep reporting
        // first_init_finished_error until an init succeeds with events.
        val firstInitFinished = sharedPref.storage.get("FirstInitFinished", false)
        val isAutoInit = initType == InitType.AUTO
        try {
            val eventName = if (!firstInitFinished) {
                "first_init_finished_error"
            } else if (isAutoInit) {
                "auto_init_finished_error"
            } else {
                "init_finished_error"
            }
            val event = AnalyticsEvent(eventName, EventOrigin.SYSTEM, parameters, eventData, params)
            ServiceLocator.getEventDispatcher().dispatchEvent(context, event)
        } catch (exc: Exception) {
            val log = logger.warn("Exception while sending user event")
            log.withTag(TAG)
            log.withError(exc)
            log.log()
        }

        // An "init" ErrorReport is sent only when the message is not "Not available for this user"
        // and hasCauseOfType finds none of the listed Play Services, timeout, SSL handshake or
        // connection exception types.
        if (exception.message != "Not available for this user" &&
            !ThrowableUtils.hasCauseOfType(exception, GooglePlayServicesNotAvailableException::class.java) &&
            !ThrowableUtils.hasCauseOfType(exception, GooglePlayServicesRepairableException::class.java) &&
            !ThrowableUtils.hasCauseOfType(exception, TimeoutException::class.java) &&
            !ThrowableUtils.hasCauseOfType(exception, SocketTimeoutException::class.java) &&
            !ThrowableUtils.hasCauseOfType(exception, SSLHandshakeException::class.java) &&
            !ThrowableUtils.hasCauseOfType(exception, ConnectException::class.java)
        ) {
            val report = ErrorReport("init")
            report.message = "Error while initializing the SDK"
            report.exception = exception
            report.send()
        }
        // The metric is finished with true on every error path, even when sending the event
        // failed.
        initMetric.finish(true)
    }
}
