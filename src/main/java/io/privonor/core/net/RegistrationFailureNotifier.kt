package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

/**
 * Reports failure with code 0. The given error, which may be null, is wrapped in a new Exception
 * as the cause.
 */
class RegistrationFailureNotifier(
    private val listener: RewardsConnectRegistrationListener,
    private val error: Exception?
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(RewardsConnectRegistrationFailureException(Exception(error), 0))
    }
}
