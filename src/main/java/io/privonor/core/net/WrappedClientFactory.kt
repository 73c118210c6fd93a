/*
 * Builds a new SentryLogContextHolderWrapper on each call around the shared SentryProviderHolder
 * from ServiceLocator.
 */
package io.privonor.core.net

internal class WrappedClientFactory internal constructor() : () -> SentryLogContextHolderWrapper {
    override fun invoke(): SentryLogContextHolderWrapper {
        return SentryLogContextHolderWrapper(ServiceLocator.sentryProviderHolder.value)
    }
}
