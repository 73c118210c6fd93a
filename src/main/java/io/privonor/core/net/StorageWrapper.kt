package io.privonor.core.net

import io.privonor.storage.Storage

/**
 * Holds a Storage reference and nothing else.
 */
class StorageWrapper(val storage: Storage)
