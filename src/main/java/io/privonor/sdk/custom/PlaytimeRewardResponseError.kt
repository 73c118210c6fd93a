package io.privonor.sdk.custom

/**
 * Describes why a reward request failed.
 */
class PlaytimeRewardResponseError internal constructor(
    /**
     * The exception that caused the failure.
     */
    @JvmField
    val exception: Exception
)
