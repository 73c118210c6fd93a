/*
 * Ends a successful registration: when a logger exists it traces the rewardsConnectId and the
 * server's message, then calls onSuccess with a fixed confirmation text.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.REGISTRATION_TAG
import io.privonor.logger.JoeLogger

internal class RegistrationSuccessCallback(
    private val flow: PasskeyClientImpl,
    private val registration: Registration,
    private val onSuccess: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(
        result: String
    ) {
        val logger: JoeLogger? = flow.logger
        if (logger != null) {
            val log = logger.trace("Registration finished successfully.")
            log.withTag(REGISTRATION_TAG)
            log.withData("RewardsConnectUUID", registration.rewardsConnectId)
            log.withData("Message", result)
            log.log()
        }
        // The server result is only logged; callers always receive this fixed string.
        onSuccess("User was successfully registered.")
    }
}
