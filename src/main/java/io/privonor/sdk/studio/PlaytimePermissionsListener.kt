package io.privonor.sdk.studio

/**
 * Told the user's terms and usage-access permissions, or why they could not be read.
 */
interface PlaytimePermissionsListener {
    fun onReceived(response: PlaytimePermissionsResponse)

    fun onError(error: PlaytimeResponseError)
}
