package io.privonor.core.net

/**
 * Keeps its SentryProviderHolder private to this wrapper.
 */
internal class SentryLogContextHolderWrapper(
    private val sentryLogContextHolder: SentryProviderHolder
)
