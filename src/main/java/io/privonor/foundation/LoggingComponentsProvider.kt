package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

/**
 * Builds the uploader of [service], which reads the stored logs, encrypts them for the backend and
 * hands them to the log sender.
 */
internal class LoggingComponentsProvider(private val service: SDKLoggingService) : () -> LogUploader {
    override fun invoke(): LogUploader =
        LogUploader(
            service.logConfig,
            service.logFileStore,
            service.executorScope,
            service.logFileRotator,
            service.logFileExporter,
            LogEncryptor(service.sdkLoggingRemoteConfigProvider),
            service.sdkLoggingRemoteConfigProvider,
            service.logRepository,
            LogEntriesSerializer(service.moshi),
        )
}
