/*
 * Writes the registration start request as the JSON body, passing RegistrationStartRequest as the
 * type to serialize with.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.RegistrationStartRequest

class RegistrationStartBodyWriter(
    private val request: RegistrationStartRequest,
) : (Request.BodyBuilder) -> Unit {
    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(
            request,
            RegistrationStartRequest::class.java,
        )
    }
}
