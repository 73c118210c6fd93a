package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

/**
 * Builds the disk writer of [service], which buffers log items and deletes stale log files.
 */
internal class LogFileStoreFactory(private val service: SDKLoggingService) : () -> LogFileCleaner {
    override fun invoke(): LogFileCleaner =
        LogFileCleaner(
            service.moshi,
            service.logFileRotator,
            service.logFileStore,
            service.executorScope,
            service.sdkLoggingRemoteConfigProvider,
        )
}
