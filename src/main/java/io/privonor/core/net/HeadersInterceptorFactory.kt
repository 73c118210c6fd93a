/*
 * Each call builds a new DefaultPrivonorHeadersInterceptor. It pairs the shared sdkInfoProvider
 * from ServiceLocator with a fresh ApplicationInfoProvider over the app context and a fresh
 * DeviceInfoProvider.
 */
package io.privonor.core.net

import io.privonor.network.DefaultPrivonorHeadersInterceptor
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider

internal object HeadersInterceptorFactory : Function0<DefaultPrivonorHeadersInterceptor> {
    override fun invoke(): DefaultPrivonorHeadersInterceptor {
        return DefaultPrivonorHeadersInterceptor(
            ApplicationInfoProvider(ServiceLocator.getAppContext()),
            ServiceLocator.sdkInfoProvider.value,
            DeviceInfoProvider()
        )
    }
}
