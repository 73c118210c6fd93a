package io.privonor.core.net

import io.privonor.storage.Storage

internal class AttributionStorage(private val storage: Storage) {

    /**
     * Whether the user's acquisition flow has finished: "iaf", read once at construction and
     * stored on each change.
     */
    var userAcquisitionFinished: Boolean = storage.get("iaf", false)
        set(value) {
            field = value
            storage["iaf"] = value
        }
}
