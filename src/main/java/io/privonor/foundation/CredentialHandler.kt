package io.privonor.foundation

import android.app.Activity
import android.os.CancellationSignal
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import io.privonor.executor.JoExecutor

/**
 * Handles the creation and retrieval of credentials using the CredentialManager API.
 *
 * @property manager An instance of `CredentialManager` that facilitates credential operations.
 */
class CredentialHandler(
    private val manager: CredentialManager,
) {

    /**
     * Creates a credential using the provided activity and request JSON.
     *
     * @param activity The activity context from which the credential creation is initiated.
     * @param requestJson The JSON representation of the credential request.
     * @param executor The executor for handling the credential creation process.
     * @param signal An optional cancellation signal for the operation.
     * @param onResult A callback function to handle the result of a successful credential creation.
     * @param onError A callback function to handle errors during credential creation.
     */
    fun createCredential(
        activity: Activity,
        requestJson: String,
        executor: JoExecutor,
        signal: CancellationSignal?,
        onResult: (String) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        // The JSON is passed through unparsed; a malformed request surfaces only later through
        // onError, not as an exception here.
        val request = CreatePublicKeyCredentialRequest(requestJson)
        // The wrapper receives onError first and onResult second; swapping the two would route
        // outcomes to the wrong handler.
        val callback = CreateCredentialCallback(onError, onResult)
        // Returns immediately; the callback is run on the given executor, and a cancelled signal
        // ends the operation without onResult.
        manager.createCredentialAsync(activity, request, signal, executor, callback)
    }

    /**
     * Retrieves a credential using the provided activity and request JSON.
     *
     * @param activity The activity context from which the credential retrieval is initiated.
     * @param requestJson The JSON representation of the credential request.
     * @param executor The executor for handling the credential retrieval process.
     * @param signal An optional cancellation signal for the operation.
     * @param onResult A callback function to handle the result of a successful credential retrieval.
     * @param onError A callback function to handle errors during credential retrieval.
     */
    fun getCredential(activity: Activity,
                      requestJson: String,
                      executor: JoExecutor,
                      signal: CancellationSignal?,
                      onResult: (String) -> Unit,
                      onError: (Exception) -> Unit,
    ) {
        // Only a public-key option is offered, so password or other credential types are never
        // returned by this request.
        val option = GetPublicKeyCredentialOption(requestJson)
        val request = GetCredentialRequest(
            credentialOptions = listOf(option)
        )
        // Argument order is onError then onResult, matching the create path.
        val callback = GetCredentialCallback(onError, onResult)
        // Both outcomes are delivered on the given executor rather than the calling thread.
        manager.getCredentialAsync(activity, request, signal, executor, callback)
    }

}
