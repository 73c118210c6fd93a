/*
 * Deferred callback that calls onSuccess on the captured options listener when invoked.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeOptionsListener

internal class OptionsSuccessNotifier(
    private val listener: PlaytimeOptionsListener
) : () -> Unit {
    override fun invoke() {
        listener.onSuccess()
    }
}
