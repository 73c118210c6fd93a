package io.privonor.core.net

import io.privonor.storage.Storage

internal class AttributionStorage(private val storage: Storage) {

    /**
     * Whether the user's acquisition flow has finished: "iaf", read once at construction.
     */
    var userAcquisitionFinished: Boolean = storage.get("iaf", false)
}
