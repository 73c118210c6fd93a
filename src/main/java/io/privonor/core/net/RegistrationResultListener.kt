/*
 * Completes a registration or login attempt for RewardsConnectRegistrationManager. Success marks
 * the user acquired, and failure clears the pending flag. Both outcomes mark acquisition finished,
 * notify and then clear the manager's listeners, send an analytics event, and show a notification
 * unless navigateAfter is set. Both finish with postDeinitialization.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class RegistrationResultListener(
  private val connectManager: RewardsConnectRegistrationManager,
  private val activity: Activity,
  private val navigateAfter: Boolean,
) : RewardsConnectRegistrationListener {
  override fun onSuccess() {
    connectManager.authenticationStateHolder.userAcquired = true
    connectManager.authenticationFinishedHolder.userAcquisitionFinished = true
    connectManager.listeners.forEach { it.onSuccess() }
    // Clearing after the loop keeps these listeners from being called again by a later result.
    connectManager.listeners.clear()

    connectManager.eventManager.dispatchEvent(
      activity,
      AnalyticsEvent("playtime_login_screen_registration", EventOrigin.USER),
    )

    if (!navigateAfter) {
      connectManager.registrationNotificationManager.showLoginNotification(
        activity,
        LoginLocalizationKeys.NOTIFICATION_TITLE,
        LoginLocalizationKeys.NOTIFICATION_DESCRIPTION,
      )
    }

    // postDeinitialization runs last, after the listeners, the event and the notification have all
    // used the manager.
    connectManager.postDeinitialization()
  }

  override fun onFailure(e: RewardsConnectRegistrationFailureException) {
    // Only failure resets registrationPending; success leaves it as it was.
    connectManager.registrationPending = false
    connectManager.authenticationFinishedHolder.userAcquisitionFinished = true
    connectManager.listeners.forEach { it.onFailure(e) }
    connectManager.listeners.clear()

    connectManager.eventManager.dispatchEvent(
      activity,
      AnalyticsEvent("playtime_login_cancelled_by_the_user", EventOrigin.USER),
    )

    if (!navigateAfter) {
      connectManager.registrationNotificationManager.showLoginNotification(
        activity,
        LoginLocalizationKeys.ERROR_NOTIFICATION_TITLE,
        LoginLocalizationKeys.ERROR_NOTIFICATION_DESCRIPTION,
      )
    }

    connectManager.postDeinitialization()
  }
}
