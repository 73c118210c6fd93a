/*
 * Builds a LoginNotificationPresenter from the localization, config state and notification values
 * held by ServiceLocator, making a new one on each call.
 */
package io.privonor.core.net

import io.privonor.localization.Localization
import io.privonor.utils.widget.notification.PrivonorNotification

internal object NotificationHelperProvider : () -> LoginNotificationPresenter {
  override fun invoke(): LoginNotificationPresenter = LoginNotificationPresenter(
    ServiceLocator.localization.value,
    ServiceLocator.configStateHolder.value,
    ServiceLocator.privonorNotification.value,
  )
}
