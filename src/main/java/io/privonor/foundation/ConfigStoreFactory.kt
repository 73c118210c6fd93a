package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

/**
 * Builds the log file rotator of [service] on first use.
 */
internal class ConfigStoreFactory(private val service: SDKLoggingService) : () -> LogFileRotator {
    override fun invoke(): LogFileRotator =
        LogFileRotator(service.appContext)
}
