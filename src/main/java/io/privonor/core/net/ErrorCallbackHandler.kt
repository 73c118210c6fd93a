/*
 * Adapts the listener to an exception consumer by wrapping each exception in PlaytimeResponseError
 * for onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

class ErrorCallbackHandler(private val callback: DeeplinkTimerListener) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        callback.onError(PlaytimeResponseError(error))
    }
}
