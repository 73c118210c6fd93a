/*
 * Wraps any exception as the cause of a PasskeyException and hands it to onError.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class PasskeyExceptionWrapper(private val onError: ConditionalPasskeyCallback) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        onError.invoke(PasskeyException(cause = e))
    }
}
