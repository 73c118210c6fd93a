package io.privonor.foundation

import android.app.Activity
import io.privonor.passkey.PasskeyData
import io.privonor.passkey.PasskeyException

/**
 * Runs once the registration start returns, and creates the passkey for it; the created
 * credential is sent on by [CredentialCreatedHandler].
 */
internal class RegistrationStartSuccessHandler(
    private val flow: PasskeyClientImpl,
    private val activity: Activity,
    private val onPasskeyCreated: (PasskeyData) -> Unit,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (PasskeyException) -> Unit
) : (Registration) -> Unit {
    override fun invoke(registration: Registration) {
        val debouncer = flow.watchActivity(activity, onFailure)
        flow.credentialHandler.createCredential(
            activity,
            registration.options,
            flow.executorScope.cpu,
            debouncer.second,
            ConditionalCallback(
                debouncer.first,
                CredentialCreatedHandler(flow, registration, onPasskeyCreated, null, onSuccess, onFailure)
            ),
            PasskeyExceptionWrapper(ConditionalPasskeyCallback(debouncer.first, onFailure))
        )
    }
}
