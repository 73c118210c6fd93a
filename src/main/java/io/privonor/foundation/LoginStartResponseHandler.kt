/*
 * Handles a successful login start response. When a logger is present, it logs a trace tagged
 * login and repository. It then passes the public key options value and the session id to the
 * callback as a LoginOffer.
 */
package io.privonor.foundation

import io.privonor.johttp.Response
import io.privonor.passkey.api.LoginStartResponse

internal class LoginStartResponseHandler(
    private val context: ApiClientHolder,
    private val callback: LoginStartedHandler,
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        context.logger?.let { logger ->
            val log = logger.trace("Successfully called login start")
            log.withTag(LogTags.LOGIN_TAG, LogTags.REPOSITORY_TAG)
            log.log()
        }

        // A body of any other type makes this cast throw before the callback runs.
        val loginStartResponse = response.body as LoginStartResponse
        val offer = LoginOffer(loginStartResponse.options.publicKey.value, loginStartResponse.sessionId)
        callback.invoke(offer)
    }
}
