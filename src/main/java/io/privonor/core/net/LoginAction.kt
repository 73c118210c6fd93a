/*
 * Starts the passkey flow once the user accepts onboarding, first sending an analytics event. If a
 * passkey is already held, it logs in with it, and a failed login falls back to registration
 * through LoginFallbackRegistration. Otherwise it registers a new passkey. Both paths report to
 * one RegistrationResultListener.
 */
package io.privonor.core.net

import android.app.Activity

internal class LoginAction(
  private val connectManager: RewardsConnectRegistrationManager,
  private val activity: Activity,
  private val navigateAfter: Boolean,
) : () -> Unit {
  override fun invoke() {
    connectManager.eventManager.dispatchEvent(
      activity,
      AnalyticsEvent("playtime_login_onboarding_accepted", EventOrigin.USER),
    )
    with(connectManager.registerService) {
      val listener = RegistrationResultListener(connectManager, activity, navigateAfter)
      // The user id and name passed to login or registration are read from stored preferences
      // under the keys "f" and "g".
      val appUserId = sharedPreferenceRepository.storage.get("f")
      val appUserName = sharedPreferenceRepository.storage.get("g")

      val existing = passkeyHolder.passkey
      if (existing != null) {
        val finishCallback = LoginSuccessCallback(listener)
        val fallbackRegistration = LoginFallbackRegistration(
          this,
          activity,
          appUserId,
          appUserName,
          listener,
        )
        passkey.login(
          activity,
          userId = appUserId,
          externalUserId = appUserName,
          onSuccess = LoginFinishCallback(finishCallback),
          onFailure = fallbackRegistration,
        )
      } else {
        // Registration uses three handlers: one for when the passkey is created, one that forwards
        // success to the listener, and one for failure.
        passkey.register(
          activity,
          appUserId,
          appUserName,
          existing?.uuid,
          PasskeyCreatedHandler(this),
          RegistrationSuccessHandler(this, listener),
          RegistrationFailureHandler(listener),
        )
      }
    }
  }
}
