/*
 * Builds a new StorageRepository on each call from the shared storage and storage wrapper.
 */
package io.privonor.core.net

internal object StorageEventFactory: () -> StorageRepository {
    override fun invoke(): StorageRepository {
        return StorageRepository(PendingCampaignStore(ServiceLocator.storage.value), ServiceLocator.storageWrapper.value)
    }
}
