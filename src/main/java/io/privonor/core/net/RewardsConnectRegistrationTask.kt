/*
 * Submits a RewardsConnectTask for the activity and listener to the executor's cpu path with
 * forceOnboarding false. The located service must be a RewardsConnectService, or the cast throws.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class RewardsConnectRegistrationTask(
    private val activity: Activity,
    private val listener: RewardsConnectRegistrationListener
) : Function0<Unit> {
    override fun invoke() {
        (ServiceLocator.rewardsConnectService.value as RewardsConnectService).let {
            ExecutorProvider.executor.value.cpu(RewardsConnectTask(it, activity, forceOnboarding = false, listener))
        }
    }
}
