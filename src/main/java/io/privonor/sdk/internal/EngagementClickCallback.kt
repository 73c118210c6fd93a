package io.privonor.sdk.internal

import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Hands the outcome of an engaged click (PlaytimeStudio.executeEngagement with ENGAGED) to the
 * host app's listener; a click still running ends as an error, so the listener always hears back.
 */
internal class EngagementClickCallback(
    private val listener: PlaytimeExecuteEngagementListener,
) : PlaytimePartnerApp.ClickListener {
    override fun onAlreadyClicking() =
        listener.onError(PlaytimeResponseError(Exception("Engagement click is still being executed")))

    override fun onError(exception: Exception?) =
        listener.onError(PlaytimeResponseError(exception ?: Exception("Engagement click failed")))

    override fun onFinished() = listener.onFinished()
}
