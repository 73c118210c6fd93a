package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.RegistrationFinishRequest

/**
 * Functional helper to configure the registration finish request body builder.
 *
 * @param request The [RegistrationFinishRequest] data model to serialize.
 */
internal class RegistrationFinishBodyInitializer(
    private val request: RegistrationFinishRequest
) : (Request.BodyBuilder) -> Unit {
    override fun invoke(builder: Request.BodyBuilder) {
        // Serializes with the explicit class so the JSON shape follows RegistrationFinishRequest.
        builder.json(request, RegistrationFinishRequest::class.java)
    }
}
