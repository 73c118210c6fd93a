package io.privonor.sdk

/**
 * Receives the SDK events that the publisher asked to be told about.
 */
interface PlaytimeEventListener {
    fun onReceive(event: PlaytimeEvent)
}
