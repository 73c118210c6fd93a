package io.privonor.core.net

import io.privonor.storage.Storage

internal class AttributionStorage(private val storage: Storage) {

    /**
     * Builds over the given storage and reads "iaf" once at construction.
     */
    init {
        // Reads the "iaf" entry; the result is not kept
        storage.get("iaf", false)
    }
}
