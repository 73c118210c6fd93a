/*
 * Returns the shared ConfigStore, created from ServiceLocator storage on the first call.
 */
package io.privonor.core.net

internal object SettingsStoreProvider : () -> ConfigStore {
    override operator fun invoke(): ConfigStore {
        return ConfigStore.getInstance(ServiceLocator.storage.value)
    }
}
