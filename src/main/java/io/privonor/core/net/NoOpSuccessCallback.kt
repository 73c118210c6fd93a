/*
 * When invoked, passes the wrapped BatchSubmittedCallback to every callback currently registered
 * in GiftSelectAdapter.callbacks.
 */
package io.privonor.core.net


internal class NoOpSuccessCallback(
    private val callback: BatchSubmittedCallback
) : Function0<Unit> {

    override fun invoke() {
        GiftSelectAdapter.callbacks.forEach { it(callback) }
    }
}
