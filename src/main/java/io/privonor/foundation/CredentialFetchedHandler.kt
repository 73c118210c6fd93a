/*
 * Takes the JSON from a fetched passkey credential and completes login: after an optional trace
 * log, it posts the offer's sessionId, rewardsUUID and the raw response to the login finish
 * endpoint, retried with an exponential policy of 3. Success goes through
 * LoginFinishSuccessHandler to LoginSuccessLogger, which logs and calls onSuccess; failure goes
 * through LoginFinishFailureHandler to LoginFinishFailureCallback, which wraps the HttpError for
 * onFailure.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.LOGIN_TAG
import io.privonor.johttp.Call
import io.privonor.johttp.JoHttp
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import io.privonor.johttp.withHeader
import io.privonor.logger.JoeLogger
import io.privonor.passkey.PasskeyException
import io.privonor.passkey.api.LoginFinishRequest
import io.privonor.passkey.api.LoginFinishResponse
import io.privonor.passkey.LoginFinish
import io.privonor.utils.moshi.RawJson

internal class CredentialFetchedHandler(
    private val flow: PasskeyClientImpl,
    private val sdkHash: String?,
    private val rewardsUUID: String?,
    private val offer: LoginOffer,
    private val onSuccess: (LoginFinish) -> Unit,
    private val onFailure: (PasskeyException) -> Unit
) : (String) -> Unit {
    override fun invoke(
        response: String
    ) {
        val logger: JoeLogger? = flow.logger
        if (logger != null) {
            val log = logger.trace("Credential was fetched successfully. Calling Login finish...")
            log.withTag(LOGIN_TAG)
            log.withData("ResponseJson", response)
            log.log()
        }

        val api = flow.api
        val successCallback = LoginSuccessLogger(flow, onSuccess)
        val errorCallBack = LoginFinishFailureCallback(onFailure)

        val engine: JoHttp = api.lazyValue.value
        // rewardsUUID may be null and is passed into the request as is.
        val request = LoginFinishRequest(offer.sessionId, rewardsUUID, RawJson(response))
        val call = Call(
            engine,
            Request.post(Request.stringToUrl(PasskeyClientImpl.apiBase + "v1/rewards-connect/passkey/login/finish")) {
                body { json(request, LoginFinishRequest::class.java) }
            }.let {
                if (sdkHash != null) {
                    it.withHeader("Privonor-SDKHash", sdkHash)
                } else {
                    it
                }
            },
            LoginFinishResponse::class.java
        )

        call.onSuccess(LoginFinishSuccessHandler(api, successCallback))
        call.onFailure(LoginFinishFailureHandler(api, errorCallBack))
        call.withRetry(RetryPolicy.exponential(3)).enqueue()
    }
}
