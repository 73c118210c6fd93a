/*
 * Runs an OnboardingDeclinedHandler, built from the stored launcher and activity, on the
 * executor's cpu queue each time it is invoked.
 */
package io.privonor.core.net

import android.app.Activity

internal class ActivityLaunchTask(private val launcher: RewardsConnectRegistrationManager, private val activity: Activity) : () -> Unit {
    override operator fun invoke() {
        ExecutorProvider.executor.value.cpu {
            OnboardingDeclinedHandler(launcher, activity)()
        }
    }
}
