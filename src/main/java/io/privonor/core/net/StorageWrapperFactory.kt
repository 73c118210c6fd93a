package io.privonor.core.net

/**
 * Each call builds a new UserAcquisitionState over the shared ServiceLocator storage.
 */
internal object StorageWrapperFactory {
    val instance: () -> UserAcquisitionState =
        { UserAcquisitionState(ServiceLocator.storage.value) }
}
