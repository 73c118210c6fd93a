/*
 * Builds a new PasskeyDependencies on each call from the passkey client, config store and passkey
 * holder in ServiceLocator.
 */
package io.privonor.core.net

internal object PasskeyLoginFactory : () -> PasskeyDependencies {
    override fun invoke(): PasskeyDependencies {
        return PasskeyDependencies(
            ServiceLocator.passkeyClient.value,
            ServiceLocator.configStore.value,
            ServiceLocator.passkeyHolder.value
        )
    }
}
