package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginFinishRequest

/**
 * A functional wrapper used to configure the body of a request in the `johttp` library
 * for finishing a passkey login.
 *
 * This builder sets a [LoginFinishRequest] payload as the JSON body.
 *
 * @property request The [LoginFinishRequest] to send as the JSON body.
 */
internal class LoginFinishBodyBuilder(private val request: LoginFinishRequest) : (Request.BodyBuilder) -> Unit {

    /**
     * Configures the body of the HTTP request with JSON containing the [LoginFinishRequest] data.
     *
     * @param builder The [Request.BodyBuilder] used to populate the request body.
     */
    override fun invoke(builder: Request.BodyBuilder) {
        // The class is passed explicitly so the serializer uses the LoginFinishRequest type.
        builder.json(request, LoginFinishRequest::class.java)
    }
}
