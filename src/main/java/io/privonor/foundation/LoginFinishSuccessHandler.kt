package io.privonor.foundation

import io.privonor.foundation.LogTags.LOGIN_TAG
import io.privonor.foundation.LogTags.REPOSITORY_TAG
import io.privonor.johttp.Response
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.api.LoginFinishResponse

/**
 * Handler for a successful API response. Logs a success trace and invokes
 * the callback with the parsed [LoginFinish] object.
 *
 * @param logContext Context logger for tracing.
 * @param callback Functional interface for returning the success result.
 */
internal class LoginFinishSuccessHandler(
    private val logContext: ApiClientHolder,
    private val callback: LoginSuccessLogger
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        if (logContext.logger != null) {
            // The trace is emitted before the cast below, so it is logged even if the body turns
            // out to have another type.
            val log = logContext.logger!!.trace("Successfully called login finish")
            log.withTag(LOGIN_TAG, REPOSITORY_TAG)
            log.log()
        }

        // Throws ClassCastException if the body is not a LoginFinishResponse; the callback is then
        // not called.
        val body = response.body as LoginFinishResponse
        callback(LoginFinish(body.message, body.rewardsConnectId))
    }
}
