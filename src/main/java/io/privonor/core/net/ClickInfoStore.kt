package io.privonor.core.net

/**
 * Marks the store of the partner app clicks.
 */
internal interface ClickInfoStore
