/*
 * Runnable that reports a Throwable's message to the owner's callback as a credential-creation
 * error. Kind 0 wraps it in a public-key DOM exception built with a_2(26). Any other kind wraps it
 * in an unknown-credential exception. Either way the message is passed through unchanged, even
 * when null.
 */
package credentials.callback

import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import u0.a_2

class ThrowableErrorTask : Runnable {

    val kind: Int
    val owner: CallbackOwner
    val cause: Throwable

    constructor(owner: CallbackOwner, error: Throwable, id: Int) {
        this.kind = id
        this.owner = owner
        this.cause = error
    }

    override fun run() {
        when (kind) {
            0 -> owner.callback
                .onError(CreatePublicKeyCredentialDomException(
                    a_2(26),
                    cause.message
                ))
            else -> owner.callback
                .onError(CreateCredentialUnknownException(cause.message))
        }
    }
}
