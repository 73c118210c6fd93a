/*
 * Wraps any exception in PlaytimeResponseError and reports it through the listener's onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class OpenInStoreErrorHandler(val callback: OpenStoreTimerListener) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        callback.onError(PlaytimeResponseError(error))
    }
}
