package io.privonor.foundation

import io.privonor.monitoring.SDKMonitoringMetadataProvider
import io.privonor.monitoring.dto.Label

/** Builds the labels of a metric batch from the metadata provider, read at each call. */
internal class LabelFactory(private val metadataProvider: SDKMonitoringMetadataProvider) {
    fun create() = with(metadataProvider) { Label(sDKHash, wrapper, sDKVersion, oSVersion, platform) }
}
