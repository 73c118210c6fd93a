package io.privonor.sdk.connect

import android.content.Context
import android.credentials.CreateCredentialException
import android.credentials.CreateCredentialRequest
import android.credentials.CreateCredentialResponse
import android.credentials.Credential
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/**
 * Test stand-in for the device's passkey provider behind the platform's CredentialManager, which
 * Robolectric has but which answers nothing: it makes a passkey for each creation request and signs
 * in with one it holds that the request allows, its client data carrying the request's challenge
 * (no key pair, no signature). The credentials library reaches it as on a device.
 */
@Implements(value = CredentialManager::class, minSdk = 34)
class ShadowPasskeyCredentialManager {

    companion object {
        /** The passkeys the device holds, by id. */
        val passkeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
        private const val REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON"
    }

    @Implementation
    protected fun createCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<CreateCredentialResponse, CreateCredentialException>,
    ) {
        val options = JSONObject(request.credentialData.getString(REQUEST_JSON)!!)
        val id = UUID.randomUUID().toString()
        passkeys.add(id)
        val data = Bundle().apply { putString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON", credential(id, "webauthn.create", options)) }
        executor.execute { callback.onResult(CreateCredentialResponse(data)) }
    }

    @Implementation
    protected fun getCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        val options = JSONObject(request.credentialOptions[0].credentialRetrievalData.getString(REQUEST_JSON)!!)
        val allowed = options.getJSONArray("allowCredentials")
        val id = (0 until allowed.length()).map { allowed.getJSONObject(it).getString("id") }.firstOrNull { it in passkeys }
        executor.execute {
            if (id == null) {
                callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "no passkey"))
            } else {
                val data = Bundle().apply { putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", credential(id, "webauthn.get", options)) }
                callback.onResult(GetCredentialResponse(Credential("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", data)))
            }
        }
    }

    private fun credential(id: String, type: String, options: JSONObject): String {
        val clientData = JSONObject().put("type", type).put("challenge", options.getString("challenge")).toString()
        val encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(clientData.toByteArray())
        return JSONObject().put("id", id).put("rawId", id).put("type", "public-key")
            .put("response", JSONObject().put("clientDataJSON", encoded)).toString()
    }
}
