/*
 * Each call builds a new SdkLoggingMetadataProvider from ServiceLocator dependencies plus a fresh
 * DeviceInfoProvider. Named arguments tie each dependency to its parameter, so configStore serves
 * as the shared-preference repository.
 */
package io.privonor.core.net

import io.privonor.utils.DeviceInfoProvider

internal object InfoProviderFactory : () -> SdkLoggingMetadataProvider {
    override fun invoke(): SdkLoggingMetadataProvider {
        return SdkLoggingMetadataProvider(
            applicationInfoProvider = ServiceLocator.applicationInfoProvider.value,
            sharedPreferenceRepository = ServiceLocator.configStore.value,
            sdkInfoProvider = ServiceLocator.sdkInfoProvider.value,
            deviceInfoProvider = DeviceInfoProvider(),
            passkeyHolder = ServiceLocator.passkeyHolder.value
        )
    }
}
