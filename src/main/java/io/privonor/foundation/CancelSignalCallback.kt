/*
 * Cancels the held CancellationSignal first, then reports a PasskeyException with message "User
 * canceled." to the callback.
 */
package io.privonor.foundation

import android.os.CancellationSignal
import io.privonor.passkey.PasskeyException

internal class CancelSignalCallback(
    private val signal: CancellationSignal,
    private val callback: (PasskeyException) -> Unit
) : () -> Unit {
    override fun invoke() {
        signal.cancel()
        callback(PasskeyException(message = "User canceled."))
    }
}
