package io.privonor.core.net

import io.privonor.storage.Storage

internal class UserAcquisitionState(
    private val storage: Storage,
) {
    /**
     * Loaded from storage once at construction; each change is stored as "iua".
     */
    var userAcquired: Boolean = storage.get("iua", false)
        set(value) {
            field = value
            storage["iua"] = value
        }

    /** Forgets that the user enabled Rewards Connect. */
    fun reset() {
        userAcquired = false
    }
}
