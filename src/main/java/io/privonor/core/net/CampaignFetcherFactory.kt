package io.privonor.core.net

import io.privonor.utils.DeviceInfoProvider

/**
 * Builds a new DeviceMetadataProvider from the shared config and SDK info, plus a new
 * DeviceInfoProvider on each call.
 */
class CampaignFetcherFactory : () -> DeviceMetadataProvider {

    override fun invoke(): DeviceMetadataProvider {
        val config = configStore
        val sdkInfoProvider = sdkInfoProvider
        val gaidProvider = DeviceInfoProvider(0)

        return DeviceMetadataProvider(sdkInfoProvider, gaidProvider, config)
    }

    companion object {

        val instance = CampaignFetcherFactory()
    }
}
