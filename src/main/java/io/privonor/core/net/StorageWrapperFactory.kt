package io.privonor.core.net

/**
 * Each call builds a new UserAcquisitionState over the shared ServiceRegistry storage.
 */
object StorageWrapperFactory {
    val instance: () -> UserAcquisitionState =
        { UserAcquisitionState(ServiceRegistry.storage) }
}
