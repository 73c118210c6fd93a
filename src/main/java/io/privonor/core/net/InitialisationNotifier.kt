package io.privonor.core.net

import io.privonor.sdk.PlaytimeInitialisationListener

/**
 * A job that is responsible for calling PlaytimeInitialisationListener.onInitialisationFinished
 *     @see PlaytimeInitialisationListener
 */
internal class InitialisationNotifier(
    private val listeners: ArrayList<PlaytimeInitialisationListener>
) : Function0<Unit> {

    /**
     * Calls listeners in list order on the calling thread; an exception from one stops the rest.
     */
    override fun invoke() {
        // announce the initialisation finished event to all listeners
        for (listener in listeners) {
            listener.onInitialisationFinished()
        }
    }

}
