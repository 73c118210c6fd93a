/*
 * Runnable that reports a fixed credential-creation error to the owner's callback, chosen by kind.
 * Kind 0 sends a public-key DOM exception saying the fido module returned null bytes. Any other
 * kind sends an unknown-credential exception about failing to launch the selector UI.
 */
package credentials.callback

import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import u0.a_2

class ErrorCallbackTask : Runnable {

    val kind: Int
    val owner: CallbackOwner

    constructor(owner: CallbackOwner, id: Int) {
        this.kind = id
        this.owner = owner
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Uses the same a_2(26) argument as ThrowableErrorTask's kind 0.
                val t: CreatePublicKeyCredentialDomException = CreatePublicKeyCredentialDomException(
                    a_2(26),
                    "Upon handling create public key credential response, fido module giving null bytes indicating internal error"
                )
                owner.callback.onError(t)
            }

            else -> {
                val t: CreateCredentialUnknownException = CreateCredentialUnknownException(
                    "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
                )
                owner.callback.onError(t)
            }
        }
    }
}
