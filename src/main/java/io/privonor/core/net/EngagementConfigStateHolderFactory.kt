/*
 * Builds a new StorageHolder from the service locator's storage on every call.
 */
package io.privonor.core.net

internal object EngagementConfigStateHolderFactory : Function0<StorageHolder> {
    override fun invoke(): StorageHolder {
        return StorageHolder(ServiceLocator.storage.value)
    }
}
