/*
 * Builds the registration start POST by setting the JSON body from request. It then runs the no-op
 * action on the same builder, which adds nothing.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.RegistrationStartRequest

internal class RegistrationStartPostAction(
    private val noOpAction: NoOpPostAction,
    private val request: RegistrationStartRequest,
) : (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
        builder.body(RegistrationStartBodyWriter(request))
        noOpAction.invoke(builder)
    }
}
