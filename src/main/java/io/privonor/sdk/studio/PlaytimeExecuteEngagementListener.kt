package io.privonor.sdk.studio

/**
 * Told whether a campaign's engagement (view or engaged click) was executed.
 */
interface PlaytimeExecuteEngagementListener {
    fun onFinished()

    fun onError(error: PlaytimeResponseError)
}
