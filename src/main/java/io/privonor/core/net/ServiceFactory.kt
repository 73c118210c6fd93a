/*
 * Creates a new SdkService, constructed with 0, on every call.
 */
package io.privonor.core.net

internal object ServiceFactory : () -> SdkService {
    override fun invoke(): SdkService {
        return SdkService(0)
    }
}
