/*
 * Turns a successful registration start response into a Registration for onSuccess, after logging
 * a trace when a logger exists. The body is cast to RegistrationStartResponse, so any other body
 * type throws ClassCastException. Options come from the nested public key value, and the rewards
 * id, app name and session id are copied as they are.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.REGISTRATION_TAG
import io.privonor.foundation.LogTags.REPOSITORY_TAG
import io.privonor.johttp.Response
import io.privonor.passkey.api.RegistrationStartResponse

internal class RegistrationStartResponseHandler(
    private val client: ApiClientHolder,
    private val onSuccess: RegistrationStartSuccessHandler,
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        client.logger?.trace("Successfully called registration start")?.apply {
            withTag(REGISTRATION_TAG, REPOSITORY_TAG)
            log()
        }

        val result = response.body as RegistrationStartResponse
        onSuccess.invoke(
            Registration(
                options = result.options.publicKey.value,
                rewardsConnectId = result.rewardsConnectId,
                sdkAppName = result.sdkAppName,
                sessionId = result.sessionId,
            ),
        )
    }
}
