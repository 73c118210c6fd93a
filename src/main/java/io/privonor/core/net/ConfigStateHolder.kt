package io.privonor.core.net

import io.privonor.storage.Storage

/**
 * Holds the Storage that the navigator reads its config flags from.
 */
internal class ConfigStateHolder(
    val storage: Storage
)
