package io.privonor.core.net

/**
 * Supplies the navigator held lazily by ServiceLocator, resolved on each call.
 */
internal object ApiClientProvider : () -> PlaytimeNavigator {
    override fun invoke() = ServiceLocator.navigator.value
}
