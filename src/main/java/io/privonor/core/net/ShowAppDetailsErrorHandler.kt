package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Receives errors and forwards them to the [DeeplinkTimerListener]
 */
internal class ShowAppDetailsErrorHandler(private val listener: DeeplinkTimerListener) : Function1<Exception, Unit> {

    override fun invoke(error: Exception) {
        // Every error is wrapped and passed on; nothing here logs it or filters it.
        listener.onError(PlaytimeResponseError(error))
    }

}
