package io.privonor.core.net

import io.privonor.passkey.PasskeyException
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException

/**
 * Handles passkey failures that happen during user registration.
 *
 * It logs the error and notifies the [RegistrationResultListener]
 * with a `RewardsConnectRegistrationFailureException`.
 */
internal class RegistrationFailureHandler(
    private val registrationListener: RegistrationResultListener,
) : (PasskeyException) -> Unit {
    /**
     * Logs first, then wraps the passkey error, with the second argument fixed at 0, so the
     * listener receives the SDK exception type.
     */
    override fun invoke(error: PasskeyException) {
        LoggerHolder.logger.value.error("User registration failed.")
            .withError(error)
            .log()

        val sdkException = RewardsConnectRegistrationFailureException(error, 0)
        registrationListener.onFailure(sdkException)
    }
}
