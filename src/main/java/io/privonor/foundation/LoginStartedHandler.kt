/*
 * Continues login once the server returns a LoginOffer: it optionally trace-logs the offer's
 * request JSON, then asks the client to launch the credential flow on the given activity. A
 * fetched credential goes to CredentialFetchedHandler, which finishes login with sdkHash and
 * rewardsUUID; a failure goes to CredentialFailureLogger, which logs it and calls onFailure.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.LOGIN_TAG
import android.app.Activity
import io.privonor.logger.JoeLogger
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.PasskeyException

internal class LoginStartedHandler(
    private val flow: PasskeyClientImpl,
    private val activity: Activity,
    private val sdkHash: String?,
    private val rewardsUUID: String?,
    private val onSuccess: (LoginFinish) -> Unit,
    private val onFailure: (PasskeyException) -> Unit
) : (LoginOffer) -> Unit {
    override fun invoke(loginOffer: LoginOffer) {
        val logger: JoeLogger? = flow.logger
        if (logger != null) {
            val log = logger.trace("Login started successfully. Getting credential...")
            log.withTag(LOGIN_TAG)
            log.withData("Request", loginOffer.requestJson)
            log.log()
        }

        // Both paths end in the same onFailure, so credential and finish errors reach the caller
        // alike.
        flow.launchCredentialFlow(
            activity = activity,
            offer = loginOffer,
            onSuccess = CredentialFetchedHandler(
                flow,
                sdkHash,
                rewardsUUID,
                loginOffer,
                onSuccess,
                onFailure
            ),
            onFailure = CredentialFailureLogger(
                flow,
                loginOffer,
                onFailure
            )
        )
    }
}
