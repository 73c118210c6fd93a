package io.privonor.core.net

import io.privonor.utils.DeviceInfoProvider

internal object InfoProviderFactory : () -> InfoProvider {
    override fun invoke(): InfoProvider {
        // A new DeviceInfoProvider is created on each invoke; all other parts are shared
        // ServiceLocator instances.
        return InfoProvider(
            applicationInfoProvider = ServiceLocator.applicationInfoProvider,
            configStore = ServiceLocator.configStore,
            sdkInfoProvider = ServiceLocator.sdkInfoProvider,
            deviceInfoProvider = DeviceInfoProvider(0),
            passkeyHolder = ServiceLocator.passkeyHolder
        )
    }
}
