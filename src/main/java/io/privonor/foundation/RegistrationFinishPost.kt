/*
 * Configures the registration-finish POST by giving it a body built from the stored
 * RegistrationFinishRequest.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.RegistrationFinishRequest

internal class RegistrationFinishPost(
    private val client: PasskeyClientImpl,
    private val request: RegistrationFinishRequest
) : (Request.PostBuilder) -> Unit {
    override fun invoke(post: Request.PostBuilder) {
        post.body(RegistrationFinishBodyInitializer(request))
    }
}
