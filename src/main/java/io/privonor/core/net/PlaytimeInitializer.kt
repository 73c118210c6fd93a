package io.privonor.core.net

import io.privonor.core.net.LogTags.errorReportingTag
import io.privonor.core.net.LogTags.initTag
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import io.privonor.internal.InitType
import io.privonor.monitoring.AsyncTimer
import io.privonor.monitoring.MetricName
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.DeviceStatusService
import com.pelvotec.component.web.HelperUtil
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Coordinates the SDK initialization.
 *
 * Init requests made while an initialization is already running are queued and
 * started one after another.
 */
internal object PlaytimeInitializer {
    val LOG_TAG = initTag

    // Connection to the DeviceStatusService, released in unbindDeviceStatusService().
    @Volatile
    var deviceStatusConnection: ServiceConnectionListener? = null

    // Queue to hold init() calls made while an initialization is already in progress.
    val pendingInits = ConcurrentLinkedQueue<PendingInitRequest>()

    /**
     * Entry point for the SDK initialization logic.
     *
     * @param context The application context.
     * @param sdkHash The SDK hash.
     * @param options The configuration options provided by the integrator.
     * @param initType The type of initialization (e.g., [InitType.AUTO]).
     * @param listener The callback to notify the caller of success or failure.
     * @param metricsCollector (Optional) An already running timer for this request; a new one is started if null.
     */
    fun initInternal(
        context: Context,
        sdkHash: String?,
        options: PlaytimeOptions? = PlaytimeOptions(),
        initType: InitType,
        listener: PlaytimeInitialisationListener? = null,
        metricsCollector: AsyncTimer? = null,
    ) {
        // 1. Start app state tracking.
        ServiceLocator.appStateNotifier.value.let { it as? AppStateNotifierImpl }?.start()

        // A timer carried over from a queued request is reused, so time spent waiting in the queue
        // is included in its measurement.
        val initMetric = metricsCollector ?: if (initType == InitType.AUTO) {
            ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_AUTO_INIT)
        } else {
            ServiceLocator.sdkMonitor.value.startAsyncTimer(MetricName.PLAYTIME_INIT)
        }

        // 2. State Validation: Check if an initialization is already running.
        if (!setInitStarted()) {
            logger.debug("Already initializing. Queueing init request.").withTag(LOG_TAG).log()
            pendingInits.add(
                PendingInitRequest(
                    sdkHash,
                    options,
                    listener,
                    initType,
                    initMetric
                )
            )
            // The queued request gets no callback now; its listener is notified only when it is
            // replayed.
            return
        }

        // 3. Context Setup: Register the context with the ServiceLocator.
        ServiceLocator.initialize(context)

        // 4. Process Validation: Ensure we are running on the main process.
        val packageName = context.packageName
        try {
            // The main process name is set only when the package name is non-empty. The package
            // name itself is always set.
            if (!TextUtils.isEmpty(packageName)) {
                ProcessChecker.mainProcessName.set(packageName)
            }
            ProcessChecker.packageName.set(context.packageName)
        } catch (e: Exception) {
            HelperUtil.logWithError(
                logger.warn("Exception while setting up package name"),
                arrayOf(ProcessChecker.TAG),
                e
            )
        }
        // This failure path resets the init flag and clears the listeners before draining the
        // queue. Without the reset, the queued request would fail setInitStarted and be queued
        // again.
        if (!ProcessChecker.isMainProcess()) {
            logger.info("Init() Method should only run on the main process")
                .withTag(initTag)
                .log()
            listener?.onInitialisationError(PlaytimeException.Errors.INIT_NOT_RUN_IN_MAIN.throwable)
            setInitFailed()
            initMetric.cancel()
            processNextPendingInit()
            return
        }

        // 5. Register a wrapper so that the listener is notified about the result.
        val originalListener = listener
        val listenerWrapper = NotifyingInitialisationListener(originalListener)

        // The wrapper is registered globally in SdkState.initListeners, and setInitFailed clears
        // that list.
        SdkState.initListeners.add(listenerWrapper)

        // 6. Prepare appropriate initializer
        val configStore = ServiceLocator.configStore.value
        // The delegate receives the unwrapped listener, not the wrapper registered above.
        val delegate = PlaytimeInitDelegate(
            context,
            configStore,
            initType,
            initMetric,
            originalListener
        )

        // 7. Trigger full initialization.
        launchFullInit(
            sdkHash,
            options,
            initType,
            delegate,
        )
    }

    /**
     * Initializes the SDK with the SDK hash from [options], or the stored one if [options] has none.
     *
     * @param options The configuration options.
     * @param initType The type of initialization.
     * @param onSuccess Callback invoked on successful initialization.
     * @param onFailure Callback invoked on initialization failure.
     */
    fun init(
        options: PlaytimeOptions?,
        initType: InitType,
        onSuccess: () -> Unit,
        onFailure: (PlaytimeException) -> Unit,
    ) {
        val context = ServiceLocator.getAppContext()
        // The SDK hash from options takes precedence over the stored one. The integrator key is
        // always the stored one and overwrites any value in options; when options is null the key
        // is not applied.
        val sdkHash = options?.sdkHash ?: ServiceLocator.configStore.value.sdkHash
        val playtimeIntegratorKey = ServiceLocator.integratorKeyRepository.value.source.read()
        options?.integratorKey = playtimeIntegratorKey
        initInternal(
            context = context,
            sdkHash = sdkHash,
            options = options,
            initType = initType,
            listener = InitialisationCallbacks(onSuccess, onFailure)
        )
    }

    /**
     * Runs the full initialization sequence on the executors.
     */
    private fun launchFullInit(
        sdkHash: String?,
        options: PlaytimeOptions?,
        initType: InitType,
        delegate: PlaytimeInitDelegate
    ) {
        val isAutoInit = initType == InitType.AUTO
        // The start time is taken before the asynchronous steps are scheduled, so the measured
        // duration includes executor queueing.
        delegate.startTimeNanos = System.nanoTime()

        // A new "aj" instance id is generated on every init that runs before initialization
        // completes. Once the SDK is initialized, the existing id is kept.
        if (!SdkState.isInitialized.get()) {
            val configManager = ServiceLocator.configStore.value
            // Store a new random instance id.
            val appId = UUID.randomUUID().toString()
            configManager.put("aj", appId)
        }

        appSetupReporting()

        // These three jobs run on separate executors, and nothing here orders them relative to
        // each other.
        ExecutorProvider.executor.value.cpu { setExpiredDuration() }
        ExecutorProvider.executor.value.io { delegate.startDeviceStatusService(ServiceLocator.getAppContext()) }

        ExecutorProvider.executor.value.io {
            InitializationTask(delegate, isAutoInit, options, sdkHash)()
        }
    }

    /**
     * Installs the reporting handler as the default uncaught exception handler, unless it already is.
     */
    /** Drops the viewed-campaign records that are no longer recent. */
    private fun setExpiredDuration() = ServiceLocator.getCampaignRepository().removeExpiredViewedCampaigns()

    private fun appSetupReporting() {
        try {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            // This check stops the handler from being installed twice on repeated inits, which
            // would otherwise chain the handler to itself.
            if (defaultHandler !is CrashReportingHandler) {
                val handler = CrashReportingHandler(defaultHandler)
                Thread.setDefaultUncaughtExceptionHandler(handler)
                CrashReportingHandler.handler = handler
            }
        } catch (e: Exception) {
            HelperUtil.logWithError(logger.warn("Error in setupReporting"), arrayOf(errorReportingTag), e)
        }
    }

    /**
     * Marks an initialization as running.
     * Returns false if one is already in progress.
     */
    private fun setInitStarted(): Boolean =
        SdkState.isInitializing.compareAndSet(false, true)

    /**
     * Resets the initialization flag and the registered listeners.
     */
    private fun setInitFailed() {
        SdkState.isInitializing.set(false)
        SdkState.initListeners.clear()
    }

    /**
     * Unbinds and stops the DeviceStatusService.
     */
    fun unbindDeviceStatusService(context: Context) {
        // The connection is cleared even when unbindService throws, so a second call never tries
        // to unbind the same connection again.
        try {
            val c = deviceStatusConnection
            if (c != null) {
                context.applicationContext.unbindService(c)
            }
        } catch (e: Exception) {
            logger.warn("Failed to unbind DeviceStatusService")
                .withTag(DeviceStatusService.logTag)
                .withError(e)
                .log()
        } finally {
            deviceStatusConnection = null
        }

        // Stopping the service is attempted even if unbinding failed.
        try {
            val intent = Intent(context, DeviceStatusService::class.java)
            context.stopService(intent)
        } catch (e: Exception) {
            HelperUtil.logWithError(logger.warn("Failed to stop DeviceStatusService"), arrayOf(DeviceStatusService.logTag), e)
        }
    }

    /**
     * After an initialization finishes (success or failure), this method checks the queue
     * and starts the next pending initialization attempt, if one exists.
     */
    fun processNextPendingInit() {
        // Only one request is taken per call. Each finished initialization has to call this again
        // to move the queue forward.
        val nextRequest = pendingInits.poll()
        if (nextRequest != null) {
            val context = ServiceLocator.getAppContext()
            initInternal(
                context,
                nextRequest.sdkHash,
                nextRequest.options,
                nextRequest.initType,
                nextRequest.listener,
                nextRequest.initMetric,
            )
        }
    }
}
