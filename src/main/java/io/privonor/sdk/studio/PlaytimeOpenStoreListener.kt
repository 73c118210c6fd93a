package io.privonor.sdk.studio

/**
 * Told how opening a campaign in the store ended; [onAlreadyClicking] when a click is still running.
 */
interface PlaytimeOpenStoreListener {
    fun onFinished()

    fun onError(error: PlaytimeResponseError?)

    fun onAlreadyClicking()
}
