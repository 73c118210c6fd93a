package io.privonor.core.net

import kotlin.jvm.functions.Function0

internal object AttributionStorageSupplier : Function0<AttributionStorage> {

    /**
     * Each call builds a new AttributionStorage, which reads "iaf" again.
     */
    override fun invoke(): AttributionStorage {
        return AttributionStorage(ServiceLocator.getStorage())
    }
}
