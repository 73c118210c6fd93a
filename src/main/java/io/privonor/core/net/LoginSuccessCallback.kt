package io.privonor.core.net

/**
 * Logs the login and then reports success to the registration listener.
 */
internal class LoginSuccessCallback(
    private val listener: RegistrationResultListener
) : () -> Unit {
    override fun invoke() {
        joeLogger.debug("User was successfully logged in.")
            .withTag(registrationTag)
            .log()
        listener.onSuccess()
    }

}
