/*
 * Logs a failed login start as a warning with login and repository tags when a logger exists, then
 * passes the error to callback.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.LOGIN_TAG
import io.privonor.foundation.LogTags.REPOSITORY_TAG
import io.privonor.johttp.HttpError

internal class LoginFailedCallback(
    private val client: ApiClientHolder,
    private val callback: LoginStartFailureCallback,
) : (HttpError) -> Unit {
    override fun invoke(e: HttpError) {
        client.logger?.warn("Login start failed")?.apply {
            withTag(LOGIN_TAG, REPOSITORY_TAG)
            withError(e)
            log()
        }

        callback.invoke(e)
    }
}
