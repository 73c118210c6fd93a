/*
 * When invoked, hands the same captured exception to each listener in list order. An empty list
 * does nothing, and a listener that throws stops the rest.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeInitialisationListener
import java.util.ArrayList

internal class InitialisationErrorNotifier(
    private val listeners: ArrayList<PlaytimeInitialisationListener>,
    private val exception: PlaytimeException
) : () -> Unit {
    override fun invoke() {
        listeners.forEach { l -> l.onInitialisationError(exception) }
    }
}
