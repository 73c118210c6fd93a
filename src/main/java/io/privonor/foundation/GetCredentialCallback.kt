package io.privonor.foundation

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialException

/** Hands a fetched passkey's authentication JSON to [onResult], or the failure to [onError]. */
internal class GetCredentialCallback(
    private val onError: (Exception) -> Unit,
    private val onResult: (String) -> Unit,
) : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    override fun onResult(result: GetCredentialResponse) {
        val credential = result.credential as? PublicKeyCredential
        if (credential != null) onResult(credential.authenticationResponseJson)
        else onError(IllegalStateException("Unexpected credential type ${result.credential.type}"))
    }

    override fun onError(e: GetCredentialException) {
        onError.invoke(e)
    }
}
