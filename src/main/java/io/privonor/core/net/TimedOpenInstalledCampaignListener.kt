/*
 * Decorates an open-installed-campaign listener so the async timer is finished before the wrapped
 * callback runs. Errors finish the timer with true, and success uses the default argument.
 */
package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.studio.PlaytimeOpenInstalledCampaignListener
import io.privonor.sdk.studio.PlaytimeResponseError

internal class TimedOpenInstalledCampaignListener(
    private val timer: AsyncTimer,
    private val listener: PlaytimeOpenInstalledCampaignListener
) : PlaytimeOpenInstalledCampaignListener {

    override fun onError(error: PlaytimeResponseError) {
        // failure
        timer.finish(true)
        listener.onError(error)
    }

    override fun onOpened() {
        // success
        timer.finish()
        listener.onOpened()
    }
}
