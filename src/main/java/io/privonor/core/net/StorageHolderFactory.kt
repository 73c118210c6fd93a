package io.privonor.core.net

/**
 * Provider for a StorageWrapper over the shared storage.
 */
internal class StorageHolderFactory :
    () -> StorageWrapper {
    override fun invoke(): StorageWrapper {
        return StorageWrapper(ServiceLocator.storage.value)
    }
    companion object{
        /**
         * Shared instance; every invoke returns a new wrapper.
         */
        val instance = StorageHolderFactory()
    }
}
