/*
 * Handles a successful registration-finish call: trace-logs it if a logger exists, then passes the
 * message of the RegisterFinishResponse body to the callback.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.REGISTRATION_TAG
import io.privonor.foundation.LogTags.REPOSITORY_TAG
import io.privonor.johttp.Response
import io.privonor.passkey.api.RegisterFinishResponse

internal class RegistrationFinishSuccess(
    private val context: ApiClientHolder,
    private val callback: RegistrationSuccessCallback
) : (Response<*>) -> Unit {
    override fun invoke(httpResult: Response<*>) {
        // Write Registration finish success logs
        context.logger?.trace("Successfully called registration finish")
            ?.withTag(REGISTRATION_TAG, REPOSITORY_TAG)
            ?.log()

        // A body of any other type makes this cast throw before the callback runs.
        val result = httpResult.body as RegisterFinishResponse
        callback(result.message)
    }
}
