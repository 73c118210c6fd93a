package io.privonor.core.net

import android.app.Activity

class ActivityLaunchTask(private val launcher: RewardsConnectRegistrationManager, private val activity: Activity) : () -> Unit {
    override operator fun invoke() {
        // Runs the decline handling on the executor's cpu pool instead of the calling thread.
        ExecutorHolder.executorScope.value.cpu {
            OnboardingDeclinedHandler.handleOnboardingDecline(launcher, activity)
        }
    }
}
