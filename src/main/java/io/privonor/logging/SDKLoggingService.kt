/*
 * Builds the SDK's logging subsystem around one service object, which is passed to the initializer
 * of each lazily built component. Components are created on first use, so constructing the service
 * only registers an app-state listener. After that, recordLog hands each item to logDiskWriter
 * together with an EscalationLevelCheck bound to this service, and startScheduling and
 * stopScheduling submit start and stop tasks to the I/O executor. The service keeps no mutable
 * fields of its own; any shared state lives in the components it exposes.
 */
package io.privonor.logging

import android.content.Context
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.ConfigStoreFactory
import io.privonor.foundation.EscalationLevelCheck
import io.privonor.foundation.ExporterComponentsFactory
import io.privonor.foundation.LogUploader
import io.privonor.foundation.LogFileCleaner
import io.privonor.foundation.LoggingConfigHolder
import io.privonor.foundation.LogExporterFactory
import io.privonor.foundation.LogManager
import io.privonor.foundation.LogFileRotator
import io.privonor.foundation.LogFileStore
import io.privonor.foundation.LogFileStoreFactory
import io.privonor.foundation.LogingComponentsFactory
import io.privonor.foundation.LoggingComponentsProvider
import io.privonor.foundation.RemoteConfigStoreFactory
import io.privonor.foundation.SdkLogSender
import io.privonor.foundation.ServiceDependencyCheck
import io.privonor.foundation.AppStateListener
import io.privonor.foundation.StartLoggingTask
import io.privonor.foundation.StopLoggingTask
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import com.squareup.moshi.Moshi
import io.privonor.logger.JoeLogger
import io.privonor.logger.LogConfig
import io.privonor.utils.ActivityTracker
import io.privonor.utils.ShakeDetector

/**
 *  Entry point for the internal SDK logging subsystem.
 *  Wires together dispatching, disk writing, escalation logic,
 *  repository access, and UI integration.
 */
class SDKLoggingService internal constructor(
    internal val moshi: Moshi,
    internal val joHttp: JoHttp,
    internal val appContext: Context,
    internal val executorScope: JoExecutorScope,
    private val appStateNotifier: AppStateNotifier,
    internal val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
    internal val sdkLoggingMetadataProvider: SDKLoggingMetadataProvider,
    internal val logConfig: LogConfig? = null,
    internal val activityTracker: ActivityTracker,
) {
    /** --- Internal services --- **/
    internal val logFileRotator: LogFileRotator by
          lazy(ConfigStoreFactory(this))
    /**
     * Like every delegate here, the initializer runs on first read under Kotlin's default
     * synchronized lazy mode, so concurrent readers see one instance. If an initializer throws,
     * nothing is cached and the next read tries again.
     */
    internal val logFileStore: LogFileStore by
        lazy(LogingComponentsFactory(this))
    internal val logDiskWriter: LogFileCleaner by
        lazy(LogFileStoreFactory(this))
    internal val logRepository: SdkLogSender by
        lazy(LogExporterFactory(this))
    internal val logBackendSender: LogUploader by
        lazy(LoggingComponentsProvider(this))
    internal val logFileExporter: LogManager by
        lazy(ExporterComponentsFactory(this))
    internal val logEscalationWatcher: LoggingConfigHolder by
        lazy(RemoteConfigStoreFactory(this))

    /**
     * Listener for shake gesture detection.
     */
    internal val shakeDetector: ShakeDetector? by
        lazy(ServiceDependencyCheck(this))

    /**
     * This runs after the delegate fields above are assigned, so a state callback that reaches a
     * component finds its lazy delegate already in place.
     */
    init {
        listenAppStates()
    }

    /**
     * Forwards app state changes from [AppStateNotifier] to the logging service.
     */
    private fun listenAppStates() {
        appStateNotifier.onStateChange(AppStateListener(this))
    }

    /**
     * This submits a StartLoggingTask bound to this service to executorScope.io. Nothing here
     * waits for it or orders it against a later stopScheduling call.
     */
    internal fun startScheduling() {
        executorScope.io(StartLoggingTask(this))
    }

    internal fun stopScheduling() {
        executorScope.io(StopLoggingTask(this))
    }

    /**
     * The first call makes logDiskWriter build its component. The item and a fresh escalation
     * check go to execute unchanged, and any exception from execute reaches the caller.
     */
    fun recordLog(logItem: JoeLogger.LogItem) {
        logDiskWriter
            .execute(
                EscalationLevelCheck(this),
                logItem
            )
    }
}
