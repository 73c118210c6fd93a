package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

/**
 * Builds the sender that posts encrypted log batches of [service] to the backend.
 */
internal class LogExporterFactory(private val service: SDKLoggingService) : () -> SdkLogSender {
    override fun invoke(): SdkLogSender =
        SdkLogSender(service.joHttp, MetaDataFactory(service.sdkLoggingMetadataProvider))
}
