package io.privonor.core.net

object BackendConfigProvider : () -> StorageHolder {
    override operator fun invoke(): StorageHolder {
        // Returns the registry's backend storage; nothing is created here.
        return ServiceLocator.backendStorage.value
    }
}
