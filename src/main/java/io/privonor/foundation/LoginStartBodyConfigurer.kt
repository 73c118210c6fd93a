/*
 * Serializes the login start request as the JSON request body, with LoginStartRequest as the
 * declared type.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginStartRequest

internal class LoginStartBodyConfigurer(
    private val request: LoginStartRequest,
): (Request.BodyBuilder) -> Unit {
    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(request, LoginStartRequest::class.java)
    }
}
