package io.privonor.core.net

import io.privonor.utils.DeviceInfoProvider

/**
 * Builds a new DeviceMetadataProvider from the shared config and SDK info, plus a new
 * DeviceInfoProvider on each call.
 */
internal class CampaignFetcherFactory : () -> DeviceMetadataProvider {

    override fun invoke(): DeviceMetadataProvider {
        val config = ServiceLocator.configStore.value
        val sdkInfoProvider = ServiceLocator.sdkInfoProvider.value
        val gaidProvider = DeviceInfoProvider()

        return DeviceMetadataProvider(sdkInfoProvider, gaidProvider, config)
    }

    companion object {

        val instance = CampaignFetcherFactory()
    }
}
