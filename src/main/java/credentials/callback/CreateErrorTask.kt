/*
 * Runnable that passes a stored CreateCredentialException to the owner's callback onError; both
 * kind branches do the same thing, so kind does not change the result.
 */
package credentials.callback

import androidx.credentials.exceptions.CreateCredentialException

class CreateErrorTask : Runnable {
    val kind: Int
    val owner: CallbackOwner
    val error: CreateCredentialException

    constructor(owner: CallbackOwner, error: CreateCredentialException, id: Int) {
        this.kind = id
        this.owner = owner
        this.error = error
    }

    /**
     * The callback is read from owner when the task runs, not when it is built.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val failure: CreateCredentialException = error
                val callback = owner.callback
                callback.onError(failure)
            }
            else -> {
                val callback = owner.callback
                callback.onError(error)
            }
        }
    }
}
