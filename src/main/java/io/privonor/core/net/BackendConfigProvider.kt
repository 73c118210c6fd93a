/*
 * Returns the StorageHolder held by ServiceLocator.backendStorage on every invocation.
 */
package io.privonor.core.net

internal object BackendConfigProvider : () -> StorageHolder {
    override operator fun invoke(): StorageHolder {
        return ServiceLocator.backendStorage.value
    }
}
