package io.privonor.core.net

import io.privonor.storage.Storage

/**
 * Keeps its Storage instance private to this holder.
 */
internal class ConfigStateHolder(
    private val storage: Storage
)
