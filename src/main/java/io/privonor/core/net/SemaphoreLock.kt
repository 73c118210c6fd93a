package io.privonor.core.net

/**
 * The lock that guards the usage semaphore stored in the preferences.
 */
internal object SemaphoreLock {
    @JvmField
    val lock = Any()
}
