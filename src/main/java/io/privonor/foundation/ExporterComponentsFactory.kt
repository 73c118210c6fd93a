package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

/**
 * Builds the reader of the stored log files of [service].
 */
internal class ExporterComponentsFactory(private val service: SDKLoggingService) : () -> LogManager {
    override fun invoke(): LogManager =
        LogManager(
            service.moshi,
            service.executorScope,
            service.logFileRotator,
            service.logFileStore,
        )
}
