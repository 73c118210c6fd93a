package io.privonor.sdk.internal

import java.util.Date

/**
 * One event of a campaign's timed reward multiplier, as TimedRewardMultiplierParser reads it from
 * the server's campaign.
 */
data class TimedRewardMultiplierEvent(
    val eventName: String,
    val multiplierFactorPercentage: Int,
    val multiplierLevels: Int,
    val description: String,
    val status: Status?,
    val activatedAt: Date?,
    val lastUsedAt: Date?,
    val usedLevels: Int
) {
    /** The event's state under the server's "Status" values. */
    enum class Status(val statusValue: String) {
        PENDING("Pending"),
        ACTIVE("Active"),
        FINISHED("Finished")
    }
}
