package io.privonor.core.net

import io.privonor.storage.Storage

internal class UserAcquisitionState(
    private val storage: Storage,
) {
    /**
     * Loaded from storage once at construction and not written back here.
     */
    var userAcquired: Boolean = storage.get("iua", false)
}
