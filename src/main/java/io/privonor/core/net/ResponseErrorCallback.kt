/*
 * Wraps any exception in a PlaytimeResponseError and hands it to the deeplink timer listener's
 * onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class ResponseErrorCallback(
    private val listener: DeeplinkTimerListener
) : Function1<Exception, Unit> {
    override fun invoke(e: Exception) {
        listener.onError(PlaytimeResponseError(e))
    }
}
