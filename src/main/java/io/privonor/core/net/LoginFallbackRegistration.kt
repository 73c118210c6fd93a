/*
 * Handles a failed passkey login by logging the error and starting a passkey registration for the
 * same user instead.
 */
package io.privonor.core.net

import io.privonor.core.net.LogTags.registrationTag
import android.app.Activity
import com.pelvotec.component.web.HelperUtil

internal class LoginFallbackRegistration (
    private val loginClient: PasskeyDependencies,
    private val activity: Activity,
    private val appUserId: String?,
    private val appUserName: String?,
    private val listener: RegistrationResultListener
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        HelperUtil.logError(
            logger
                .trace("User login attempt failed. Falling back to registration..."),
            arrayOf(registrationTag),
            exception
        )

        // Reuses the uuid of any current passkey, or passes null when none is held; the
        // registration result reaches the listener through the success and failure handlers.
        loginClient.passkey.register(
            activity,
            appUserId,
            appUserName,
            loginClient.passkeyHolder.passkey?.uuid,
            PasskeyCreatedHandler(loginClient),
            RegistrationSuccessHandler(loginClient, listener),
            RegistrationFailureHandler(listener)
        )
    }
}
