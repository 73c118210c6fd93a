/*
 * Wraps any Exception as the cause of a new PasskeyException and passes it on.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class PasskeyErrorWrapper(
    private val callback: ((PasskeyException) -> Unit)
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        callback(PasskeyException(cause = e))
    }
}
