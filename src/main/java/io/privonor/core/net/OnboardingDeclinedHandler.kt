/*
 * Handles a declined onboarding. It stores the "iaf" flag, dispatches a user-origin analytics
 * event, and fails every registered listener with a "User cancelled." exception and code 0. It
 * then clears the listeners and calls postDeinitialization.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException

internal class OnboardingDeclinedHandler(
    private val registrationHandler: RewardsConnectRegistrationManager,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        registrationHandler.storage.set("iaf", true)
        val analyticsEvent = AnalyticsEvent(
            "playtime_login_onboarding_declined",
            EventOrigin.USER
        )
        registrationHandler.eventManager.dispatchEvent(activity, analyticsEvent)

        // define failure
        val registrationFailureException =
            RewardsConnectRegistrationFailureException(Exception("User cancelled."), 0)
        registrationHandler.listeners.forEach {
            it.onFailure(registrationFailureException)
        }

        // Clearing after notifying means each listener gets this failure once, and none stays
        // registered.
        registrationHandler.listeners.clear()

        registrationHandler.postDeinitialization()
    }
}
