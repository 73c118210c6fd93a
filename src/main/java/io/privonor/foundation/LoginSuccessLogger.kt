/*
 * Trace-logs a finished login, tagged LOGIN_TAG with the result's message, when the client has a
 * logger, then always hands the unchanged LoginFinish to callback.
 */
package io.privonor.foundation

import io.privonor.foundation.LogTags.LOGIN_TAG
import io.privonor.logger.JoeLogger
import io.privonor.passkey.LoginFinish

internal class LoginSuccessLogger(
    private val flow: PasskeyClientImpl,
    private val callback: (LoginFinish) -> Unit
) : (LoginFinish) -> Unit {
    override fun invoke(
        result: LoginFinish
    ) {
        val logger: JoeLogger? = flow.logger
        if (logger != null) {
            val log = logger.trace("Login finished successfully.")
            log.withTag(LOGIN_TAG)
            log.withData("Message", result.message)
            log.log()
        }
        callback(result)
    }
}
