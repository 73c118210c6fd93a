/*
 * Logs a successful login at debug level, then tells the registration listener it succeeded.
 */
package io.privonor.core.net

import io.privonor.core.net.LogTags.registrationTag
internal class LoginSuccessCallback(
    private val listener: RegistrationResultListener
) : () -> Unit {
    override fun invoke() {
        logger.debug("User was successfully logged in.")
            .withTag(registrationTag)
            .log()
        listener.onSuccess()
    }

}
