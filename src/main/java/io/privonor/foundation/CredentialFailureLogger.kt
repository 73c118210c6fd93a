/*
 * Wraps a credential-fetch failure handler: when the client has a logger it records an error
 * tagged LOGIN_TAG with the offer's request JSON and the error, then always passes the error on to
 * onFailure.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.LOGIN_TAG
import io.privonor.logger.JoeLogger
import io.privonor.passkey.PasskeyException

internal class CredentialFailureLogger(
    private val flow: PasskeyClientImpl,
    private val offer: LoginOffer,
    private val onFailure: ((PasskeyException) -> Unit)
) : (PasskeyException) -> Unit {
    override fun invoke(error: PasskeyException) {
        val logger: JoeLogger? = flow.logger
        if (logger != null) {
            val log = logger.error("Getting credential failed")
            log.withTag(LOGIN_TAG)
            log.withData("Request", offer.requestJson)
            log.withError(error)
            log.log()
        }
        onFailure(error)
    }
}
