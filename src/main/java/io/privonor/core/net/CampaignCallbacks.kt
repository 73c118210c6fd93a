/*
 * Wraps a campaigns listener so each result also ends the timer. The wrapped listener is called
 * first, then the timer finishes, with true passed only on the error path.
 */
package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.studio.PlaytimeCampaignsListener
import io.privonor.sdk.studio.PlaytimeCampaignsResponse
import io.privonor.sdk.studio.PlaytimeResponseError

class CampaignCallbacks(val listener: PlaytimeCampaignsListener, val timer: AsyncTimer) : PlaytimeCampaignsListener {
    override fun onError(error: PlaytimeResponseError) {
        listener.onError(error)
        timer.finish(true)
    }

    override fun onReceived(response: PlaytimeCampaignsResponse) {
        listener.onReceived(response)
        timer.finish()
    }
}
