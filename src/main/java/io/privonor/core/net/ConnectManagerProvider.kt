package io.privonor.core.net

import io.privonor.localization.Localization
import io.privonor.monitoring.SDKMonitor
import io.privonor.storage.Storage

/**
 * Wires the registration manager from the lazily held shared singletons, reading each value only
 * when invoked.
 */
object ConnectManagerProvider : () -> RewardsConnectRegistrationManager {
  override fun invoke() =
    RewardsConnectRegistrationManager(
      passkeyDependencies.value,
      localization.value,
      userAcquisitionState.value,
      storage.value,
      configStateHolder.value,
      eventDispatcher.value,
      attributionStorage.value,
      loginNotificationPresenter.value,
      sdkMonitor.value,
    )
}
