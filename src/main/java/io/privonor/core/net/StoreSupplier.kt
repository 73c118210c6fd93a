/*
 * Builds a new ClickInfoCache from ServiceLocator storage and user acquisition state on each
 * invocation.
 */
package io.privonor.core.net


internal object StoreSupplier : Function0<ClickInfoCache> {
    override fun invoke(): ClickInfoCache {
        return ClickInfoCache(
            ServiceLocator.getStorage(),
            ServiceLocator.getUserAcquisitionState()
        )
    }
}
