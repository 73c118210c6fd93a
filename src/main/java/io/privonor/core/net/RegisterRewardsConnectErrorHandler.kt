package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationListener

/**
 * Error handler for registration task failures.
 *
 * Schedules a [RegistrationFailureNotifier] on the UI thread that reports the
 * exception to the registration listener.
 */
internal class RegisterRewardsConnectErrorHandler(
    private val listener: RewardsConnectRegistrationListener,
) : (Exception) -> Unit {
    /**
     * Failures are delivered on the UI thread, whichever thread the failing task ran on.
     */
    override fun invoke(ex: Exception) {
        ExecutorProvider.executor.value.ui(
            RegistrationFailureNotifier(
                listener = this@RegisterRewardsConnectErrorHandler.listener,
                error = ex,
            ),
        )
    }
}
