package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginFinishRequest

/**
 * Functional helper to configure the request body builder.
 *
 * @property owner The [PasskeyClientImpl] that issues the request.
 * @property request The [LoginFinishRequest] data model to serialize.
 */
internal class LoginFinishPostInitializer(
    private val owner: PasskeyClientImpl,
    private val request: LoginFinishRequest
) : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
        // The body builder is created per call, so each request serializes its own request object.
        builder.body(LoginFinishBodyBuilder(request))
    }
}
