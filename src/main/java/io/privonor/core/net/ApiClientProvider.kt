package io.privonor.core.net

/**
 * Supplies the navigator held lazily by ServiceRegistry, resolved on each call.
 */
internal object ApiClientProvider : () -> PlaytimeNavigator {
    override fun invoke() = ServiceRegistry.navigator.value
}
