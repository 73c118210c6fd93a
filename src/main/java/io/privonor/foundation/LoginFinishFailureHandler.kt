package io.privonor.foundation

import io.privonor.foundation.LogTags.LOGIN_TAG
import io.privonor.foundation.LogTags.REPOSITORY_TAG
import io.privonor.johttp.HttpError

/**
 * Handler for API failures. Logs the error and passes the exception to the
 * provided error callback function.
 *
 * @param logContext Context logger for tracing.
 * @param errorCallback Functional interface for returning the error to the user.
 */
internal class LoginFinishFailureHandler(
    private val logContext: ApiClientHolder,
    private val errorCallback: LoginFinishFailureCallback
) : (HttpError) -> Unit {
    override fun invoke(e: HttpError) {
        // The error callback always runs, whether or not a logger is set.
        if (logContext.logger != null) {
            val log = logContext.logger!!.warn("Login finish failed")
            log.withTag(LOGIN_TAG, REPOSITORY_TAG)
            log.withError(e)
            log.log()
        }
        errorCallback(e)
    }
}
