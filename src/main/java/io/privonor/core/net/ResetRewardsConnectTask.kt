package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectResetListener
import io.privonor.sdk.studio.PlaytimeStudio

/**
 * Executes the Rewards Connect reset flow.
 *
 * Clears the user session, resets the stored authentication state and
 * notifies the [RewardsConnectResetListener].
 */
internal class ResetRewardsConnectTask(
    private val listener: RewardsConnectResetListener,
) : () -> Unit {
    override fun invoke() = this@ResetRewardsConnectTask.reset(listener = listener)

    /**
     * The listener hears success only after the session is cleared and the state reset. If either
     * step throws, it is never notified.
     */
    private fun reset(listener: RewardsConnectResetListener) {
        PlaytimeStudio.logger.clearUserSession()
        val userAcquisitionState = ServiceLocator.userAcquisitionState.value
        userAcquisitionState.reset()
        listener.onSuccess()
    }
}
