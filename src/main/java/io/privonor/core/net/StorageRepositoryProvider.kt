/*
 * Returns the StorageRepository that ServiceLocator holds instead of constructing a new one.
 */
package io.privonor.core.net


/**
 * Injects StorageRepository()
 */
internal object StorageRepositoryProvider : Function0<StorageRepository> {

    override fun invoke(): StorageRepository {
        return ServiceLocator.storageRepository.value
    }
}
