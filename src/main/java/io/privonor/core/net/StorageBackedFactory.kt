/*
 * Builds a new PasskeyHolder over ServiceLocator's storage on each invoke.
 */
package io.privonor.core.net

internal object StorageBackedFactory : () -> PasskeyHolder {
    override fun invoke(): PasskeyHolder = PasskeyHolder(ServiceLocator.storage.value)
}
