/*
 * Reports an exception to the campaign listener as a PlaytimeResponseError, then finishes its
 * timer with true.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class ErrorResponseHandler(
    private val listener: CampaignCallbacks
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        listener.listener.onError(PlaytimeResponseError(e))
        listener.timer.finish(true)
    }
}
