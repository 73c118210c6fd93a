/*
 * Forwards a PasskeyException to the wrapped callback only when condition.finish() returns true;
 * otherwise the error is dropped.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class ConditionalPasskeyCallback(
    private val condition: ActivityDebouncer,
    private val callback: (PasskeyException) -> Unit
) : (PasskeyException) -> Unit {
    override fun invoke(e: PasskeyException) {
        if (condition.finish()) {
            callback(e)
        }
    }
}
