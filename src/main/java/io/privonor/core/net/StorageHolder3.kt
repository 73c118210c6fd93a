package io.privonor.core.net

import io.privonor.storage.Storage

/**
 * Holds one Storage instance passed in at construction.
 */
class StorageHolder3(val storage: Storage)
