package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

/**
 * Builds the holder of the remote logging config that the escalation check reads.
 */
internal class RemoteConfigStoreFactory(private val service: SDKLoggingService) : () -> LoggingConfigHolder {
    override fun invoke(): LoggingConfigHolder =
        LoggingConfigHolder(service.sdkLoggingRemoteConfigProvider)
}
