/*
 * Handles the JSON returned once a passkey credential is created: it traces the event when a
 * logger exists, reports PasskeyData for the registration's rewardsConnectId, then posts the
 * credential to the registration finish endpoint. The request carries the registration's ids, the
 * raw response and sdkHash, and is retried with an exponential policy of 3. Success runs through
 * RegistrationFinishSuccess into RegistrationSuccessCallback; failure runs through
 * RegistrationFinishFailure into RegistrationFinishFailureCallback, which wraps the error for
 * onFailure.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.REGISTRATION_TAG
import io.privonor.johttp.Call
import io.privonor.johttp.JoHttp
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import io.privonor.logger.JoeLogger
import io.privonor.passkey.PasskeyData
import io.privonor.passkey.PasskeyException
import io.privonor.passkey.api.RegisterFinishResponse
import io.privonor.passkey.api.RegistrationFinishRequest
import io.privonor.utils.moshi.RawJson

internal class CredentialCreatedHandler(
    private val flow: PasskeyClientImpl,
    private val registration: Registration,
    private val onCredentialCreated: (PasskeyData) -> Unit,
    private val sdkHash: String?,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (PasskeyException) -> Unit
) : (String) -> Unit {
    override fun invoke(
        responseJson: String
    ) {
        val logger: JoeLogger? = flow.logger
        if (logger != null) {
            val log = logger.trace("Credential was created successfully. Calling Registration finish...")
            log.withTag(REGISTRATION_TAG)
            log.withData("RewardsConnectUUID", registration.rewardsConnectId)
            log.withData("ResponseJson", responseJson)
            log.log()
        }

        // onCredentialCreated fires before the finish request is sent, so it runs even if
        // finishing later fails.
        onCredentialCreated(PasskeyData(registration.rewardsConnectId))

        val api = flow.api
        val successCallback = RegistrationSuccessCallback(flow, registration, onSuccess)
        val errorCallBack = RegistrationFinishFailureCallback(onFailure)

        val engine: JoHttp = api.lazyValue.value
        val request = RegistrationFinishRequest(
            registration.rewardsConnectId,
            registration.sessionId,
            RawJson(responseJson),
            sdkHash
        )
        // Unlike login finish, sdkHash travels in the request body here, not in a header.
        val call = Call(
            engine,
            Request.post(Request.stringToUrl(PasskeyClientImpl.apiBase + "v1/rewards-connect/passkey/registration/finish")) {
                body { json(request, RegistrationFinishRequest::class.java) }
            },
            RegisterFinishResponse::class.java
        )

        call.onSuccess(RegistrationFinishSuccess(api, successCallback))
        call.onFailure(RegistrationFinishFailure(api, errorCallBack))
        call.withRetry(RetryPolicy.exponential(3)).enqueue()
    }
}
