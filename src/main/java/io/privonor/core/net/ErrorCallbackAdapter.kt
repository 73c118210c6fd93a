/*
 * Adapts an exception callback to the listener's onError, wrapping each exception in
 * PlaytimeResponseError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class ErrorCallbackAdapter(private val callback: DeeplinkTimerListener) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        callback.onError(PlaytimeResponseError(e))
    }


}
