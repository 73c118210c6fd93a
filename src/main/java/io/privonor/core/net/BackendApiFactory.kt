/*
 * Returns the process-wide BackendRequestClient, creating it on first use under a lock on the
 * class object. Device and app details are gathered into BackendSetupInfo on every call, even when
 * an instance already exists. Those details are only used by the first successful construction.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.PlaytimeException

internal object BackendApiFactory : () -> BackendRequestClient? {

    override fun invoke(): BackendRequestClient? {
        val setupInfo = BackendSetupInfo(
            AppInfo.getScreenSize(ServiceLocator.getAppContext()),
            AppInfo.getAppVersionCode(ServiceLocator.getAppContext()),
            ServiceLocator.getAppContext().packageName,
            AppInfo.getDeviceType(ServiceLocator.getAppContext()),
            AppInfo.targetSdkVersion(ServiceLocator.getAppContext())
        )
        // Locking on the class object makes the null check and the assignment atomic, so
        // concurrent first calls build a single client.
        return synchronized(BackendRequestClient::class.java) {
            try {
                if (BackendRequestClient.instance == null) {
                    BackendRequestClient.instance = BackendRequestClient(
                        ServiceLocator.configStore,
                        setupInfo,
                        ServiceLocator.passkeyHolder,
                        ServiceLocator.localization,
                        ServiceLocator.appMetadataProvider,
                        ServiceLocator.userAgentHolder,
                        ServiceLocator.storageWrapper,
                        ServiceLocator.fullAppListState,
                        ServiceLocator.storage,
                    )
                }
                BackendRequestClient.instance
            } catch (e: IllegalStateException) {
                // Only IllegalStateException is logged and rethrown wrapped in PlaytimeException;
                // other exceptions from construction, and any from gathering the setup details
                // above, escape unchanged.
                logger
                    .error("Error while instantiating Backend API helper.")
                    .withTag(BackendRequestClient.logTag)
                    .withError(e)
                    .log()
                throw PlaytimeException(e)
            }
        }
    }
}
