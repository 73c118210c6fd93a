package io.privonor.foundation

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException

/** Hands a created passkey's registration JSON to [onResult], or the failure to [onError]. */
internal class CreateCredentialCallback(
    private val onError: (Exception) -> Unit,
    private val onResult: (String) -> Unit,
) : CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {
    override fun onResult(result: CreateCredentialResponse) {
        val response = result as? CreatePublicKeyCredentialResponse
        if (response != null) onResult(response.registrationResponseJson)
        else onError(IllegalStateException("Unexpected credential type ${result.type}"))
    }

    override fun onError(e: CreateCredentialException) {
        onError.invoke(e)
    }
}
