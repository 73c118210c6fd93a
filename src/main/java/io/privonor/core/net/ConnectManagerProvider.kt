/*
 * Assembles a RewardsConnectRegistrationManager from nine values held by ServiceLocator. Each call
 * builds a new manager, and the values are read at that moment.
 */
package io.privonor.core.net

import io.privonor.localization.Localization
import io.privonor.monitoring.SDKMonitor
import io.privonor.storage.Storage

internal object ConnectManagerProvider : () -> RewardsConnectRegistrationManager {
  override fun invoke() =
    RewardsConnectRegistrationManager(
      ServiceLocator.passkeyDependencies.value,
      ServiceLocator.localization.value,
      ServiceLocator.userAcquisitionState.value,
      ServiceLocator.storage.value,
      ServiceLocator.configStateHolder.value,
      ServiceLocator.eventDispatcher.value,
      ServiceLocator.attributionStorage.value,
      ServiceLocator.loginNotificationPresenter.value,
      ServiceLocator.sdkMonitor.value,
    )
}
