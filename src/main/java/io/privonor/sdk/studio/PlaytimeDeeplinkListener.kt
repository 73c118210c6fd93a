package io.privonor.sdk.studio

/**
 * Told whether a studio page (chatbot, app details, installed apps) was opened.
 */
interface PlaytimeDeeplinkListener {
    fun onOpened()

    fun onError(error: PlaytimeResponseError?)
}
