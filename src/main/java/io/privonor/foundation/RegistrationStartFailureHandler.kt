package io.privonor.foundation

import io.privonor.johttp.HttpError
import io.privonor.passkey.PasskeyException

/**
 * Turns a failed registration start HTTP call into a PasskeyException that keeps the HTTP error
 * as cause.
 */
internal class RegistrationStartFailureHandler(
    private val callback: (PasskeyException) -> Unit
) : (HttpError) -> Unit {
    override fun invoke(error: HttpError) {
        callback(PasskeyException("Registration start request failed", error))
    }
}
