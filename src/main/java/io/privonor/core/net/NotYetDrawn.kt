/*
 * When invoked, empties GiftSelectAdapter.callbacks, so later NoOpSuccessCallback runs reach no
 * callbacks.
 */
package io.privonor.core.net


internal class NotYetDrawn : Function0<Unit> {
    override fun invoke() {
        GiftSelectAdapter.callbacks.clear()
    }

}
