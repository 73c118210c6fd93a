/*
 * Starts Rewards Connect registration for the activity through the service's
 * rewardsConnectManager. An anonymous listener forwards success and the failure exception to the
 * caller's listener unchanged.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class RewardsConnectTask(
    private val playtimeViewModel: RewardsConnectService,
    private val activity: Activity,
    private val forceOnboarding: Boolean,
    private val listener: RewardsConnectRegistrationListener,
) : () -> Unit {
    override fun invoke() {
        playtimeViewModel.rewardsConnectManager.register(
            activity,
            forceOnboarding,
            object : RewardsConnectRegistrationListener {
                override fun onSuccess() {
                    listener.onSuccess()
                }

                override fun onFailure(exception: RewardsConnectRegistrationFailureException) {
                    listener.onFailure(exception)
                }
            },
        )
    }
}
