package io.privonor.core.net

import io.privonor.storage.Storage

/**
 * Holds a Storage reference and the pending installs setting read from it.
 */
class StorageWrapper(val storage: Storage) {
    val isUsePendingInstalls: Boolean
        get() = storage.get("config_UsePendingInstalls", false)
}
