/*
 * Passes registration outcomes to the delegate and then finishes the timer. It calls finish() on
 * success and finish(true) on failure. If the delegate throws, the timer is not finished.
 */
package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class TimedRegistrationListener(
    private val delegate: UiRegistrationListener,
    private val timer: AsyncTimer
) : RewardsConnectRegistrationListener {
    override fun onSuccess() {
        delegate.onSuccess()
        timer.finish()
    }

    override fun onFailure(e: RewardsConnectRegistrationFailureException) {
        delegate.onFailure(e)
        timer.finish(true)
    }
}
