/*
 * Holds the SDKLoggingMetadataProvider that SdkLogSender reads log metadata from.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingMetadataProvider

internal class MetaDataFactory(
    val provider: SDKLoggingMetadataProvider
)
