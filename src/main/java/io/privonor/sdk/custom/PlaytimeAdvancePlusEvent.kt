package io.privonor.sdk.custom

import io.privonor.core.net.DateFormatUtils
import io.privonor.sdk.internal.AppInfo
import org.json.JSONObject
import java.util.Date

/**
 * One event (action) of an advance plus campaign, as the server's sequential or bonus "Events"
 * list gives it. A boosted event pays [timedCoins] more while [timedCoinsDuration] hours have not
 * passed since the app's install.
 */
class PlaytimeAdvancePlusEvent(json: JSONObject) {
    @JvmField val name: String = json.optString("Name")
    @JvmField val description: String = json.optString("Description")
    @JvmField val coins: Int = json.optInt("Coins")
    @JvmField val coinsWithoutPromotion: Int = json.optInt("CoinsWithoutPromotion", coins)
    @JvmField val rewardedAt: String? = json.optString("RewardedAt").ifEmpty { null }
    @JvmField val rewardsCount: Int? = if (json.has("RewardsCount")) json.optInt("RewardsCount") else null
    @JvmField val completedRewards: Int? = if (json.has("CompletedRewards")) json.optInt("CompletedRewards") else null
    @JvmField val timedCoins: Int = json.optInt("TimedCoins")
    /** In hours. */
    @JvmField val timedCoinsDuration: Long = json.optLong("TimedCoinsDuration")
    @JvmField val isRewardedForPromotion: Boolean = json.optBoolean("IsRewardedForPromotion")

    val isTimed: Boolean get() = timedCoins > 0 && timedCoinsDuration > 0

    val timedCoinsDurationInMillis: Long get() = timedCoinsDuration * 3_600_000L

    /** When the boost ends, counted from the install date; null for an event without a boost or before the install. */
    fun calculateBoosterExpiresAt(activationDate: String?): String? {
        if (!isTimed) return null
        val start = AppInfo.parseDate(activationDate) ?: return null
        return DateFormatUtils.formatTimestamp(Date(start.time + timedCoinsDurationInMillis))
    }
}
