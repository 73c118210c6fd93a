/*
 * Supplies a new SentryProviderHolder on every call, with no arguments or shared state.
 */
package io.privonor.core.net

internal class ClientFactory internal constructor() : () -> SentryProviderHolder {
    override fun invoke(): SentryProviderHolder {
        return SentryProviderHolder()
    }
}
