package io.privonor.sdk

/**
 * Told whether new options were applied; [onError] gets the failure's message.
 */
interface PlaytimeOptionsListener {
    fun onSuccess()

    fun onError(message: String)
}
