package io.privonor.core.net

/**
 * Builds a repository that combines the pending campaign store and the shared storage wrapper.
 */
internal class StorageDataSourceFactory : () -> StorageRepository {
    override fun invoke(): StorageRepository {
        return StorageRepository(
            PendingCampaignStore(ServiceLocator.storage.value),
            ServiceLocator.storageWrapper.value
        )
    }
    companion object{
        val instance = StorageDataSourceFactory()
    }
}
