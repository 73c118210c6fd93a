/*
 * Wraps each Exception in a PlaytimeResponseError and passes it to the handler's onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class PlaytimeErrorCallback(private val handler: TimedOpenInstalledCampaignListener) : Function1<Exception, Unit> {

    override fun invoke(error: Exception) {
        handler.onError(PlaytimeResponseError(error))
    }
}
