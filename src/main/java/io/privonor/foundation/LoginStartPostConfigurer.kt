/*
 * Configures a login start POST by setting the JSON body from the request, then applying
 * EmptyPostConfigurer, which adds nothing.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginStartRequest

internal class LoginStartPostConfigurer(
    private val configurer: EmptyPostConfigurer,
    private val request: LoginStartRequest,
) : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
        builder.body(LoginStartBodyConfigurer(request))
        configurer.invoke(builder)
    }
}
