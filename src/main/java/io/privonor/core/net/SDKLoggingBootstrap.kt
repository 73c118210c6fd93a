/*
 * Connects SDK log shipping to the shared logger: start() builds an SDKLogging over an
 * SDKLoggingService made from the injected dependencies, then registers a listener on the logger
 * from LoggerHolder. After that, each log item the logger passes to the listener goes to both the
 * SDKLogging instance and the Sentry context wrapper.
 */
package io.privonor.core.net

import android.content.Context
import com.squareup.moshi.Moshi
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import io.privonor.logger.LogConfig
import io.privonor.logger.withCustomListener
import io.privonor.logging.SDKLogging
import io.privonor.logging.SDKLoggingMetadataProvider
import io.privonor.logging.SDKLoggingRemoteConfigProvider
import io.privonor.logging.SDKLoggingService
import io.privonor.utils.ActivityTracker

internal class SDKLoggingBootstrap(
    private val moshi: Moshi,
    private val joHttp: JoHttp,
    private val appContext: Context,
    private val appStateNotifier: AppStateNotifier,
    private val executorScope: JoExecutorScope,
    private val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
    private val sdkLoggingMetadataProvider: SDKLoggingMetadataProvider,
    private val activityTracker: ActivityTracker,
    private val sentryLogContextListener: SentryLogContextHolderWrapper
) {

    fun start() {

        // The service logs its own work through that same LoggerHolder logger, under
        // LogTags.loggingTag.
        val sdkLogging = SDKLogging(
            SDKLoggingService(
                moshi = moshi,
                joHttp = joHttp,
                appContext = appContext,
                executorScope = executorScope,
                appStateNotifier = appStateNotifier,
                sdkLoggingRemoteConfigProvider = sdkLoggingRemoteConfigProvider,
                sdkLoggingMetadataProvider = sdkLoggingMetadataProvider,
                logConfig = LogConfig(
                    logger = LoggerHolder.logger.value,
                    logTag = LogTags.loggingTag
                ),
                activityTracker = activityTracker
            )
        )

        // The predicate accepts every item; each record goes to SDKLogging first, then to the
        // Sentry wrapper.
        LoggerHolder.logger.value.withCustomListener(predicate = { true }, listener = { logItem ->
            sdkLogging.recordLog(logItem)
            sentryLogContextListener.attachErrorLogItemToSentry(logItem)
        })
    }


}
