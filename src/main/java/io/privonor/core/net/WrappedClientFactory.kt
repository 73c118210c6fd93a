package io.privonor.core.net

class WrappedClientFactory internal constructor() : () -> SentryClientWrapper {
    override fun invoke(): SentryClientWrapper {
        // Builds a new wrapper on each call, wrapping the registry provider holder.
        return SentryClientWrapper(ServiceLocator.sentryProviderHolder)
    }
}
