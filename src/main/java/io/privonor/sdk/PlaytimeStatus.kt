package io.privonor.sdk

/**
 * Represents integration and campaign status for the Playtime SDK.
 *
 * @property isInitialized Indicates whether the SDK completed initialization.
 * @property details Current SDK [details][PlaytimeStatusDetails].
 */
public data class PlaytimeStatus(
    public val isInitialized: Boolean,
    public val details: PlaytimeStatusDetails
)
