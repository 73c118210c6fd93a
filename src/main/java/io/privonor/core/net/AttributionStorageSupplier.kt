/*
 * Builds a new AttributionStorage over ServiceLocator storage on every invocation.
 */
package io.privonor.core.net


internal object AttributionStorageSupplier : Function0<AttributionStorage> {

    override fun invoke(): AttributionStorage {
        return AttributionStorage(ServiceLocator.getStorage())
    }
}
