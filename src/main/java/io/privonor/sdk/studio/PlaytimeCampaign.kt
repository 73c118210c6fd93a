package io.privonor.sdk.studio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One offer of the Playtime catalogue, as the server sends it and PlaytimeCampaignJsonAdapter
 * reads and writes it.
 */
@JsonClass(generateAdapter = true)
data class PlaytimeCampaign(
    val campaignUUID: String?,
    val appName: String,
    val appDescription: String,
    val appID: String,
    val installedAt: String?,
    val uninstalledAt: String?,
    val rewardingExpiresAfter: Int?,
    val rewardingExpiresAt: String?,
    val campaignExpiresAt: String?,
    val eventConfig: EventConfig?,
    val appCategory: String?,
    val campaignType: String?,
    val featuredPosition: Int?,
    val score: Float?,
    val image: PlaytimeMedia?,
    val video: PlaytimeMedia?,
    val iconImage: String?,
    val promotion: PlaytimePromotion?,
    val isCompleted: Boolean,
    val status: PlaytimeCampaignStatus,
    val isCpa: Boolean,
    val cpa: Float,
) {
    enum class PlaytimeCampaignStatus {
        @Json(name = "available") AVAIlABLE,
        @Json(name = "pending") PENDING,
        @Json(name = "installed") INSTALLED,
        @Json(name = "failed") FAILED,
    }

    @JsonClass(generateAdapter = true)
    data class EventConfig(
        val sequentialActions: List<PlaytimeRewardAction>,
        val bonusActions: List<PlaytimeRewardAction>,
        val timeBasedActions: List<PlaytimeRewardAction>,
        val cpaActions: List<PlaytimeRewardAction>,
        val totalCoinsCollected: Int?,
        val totalCoinsPossible: Int?,
        val secondsToNextLevel: Int?,
        val totalOriginalCoinsPossible: Int?,
        val cashbackReward: PlaytimeCashbackConfig?,
        val multipliersActions: List<PlaytimeRewardActionMultiplier>,
        val totalSequentialCoins: Int?,
        val totalOriginalSequentialCoins: Int?,
        val totalBonusCoins: Int?,
        val totalOriginalBonusCoins: Int?,
    )

    @JsonClass(generateAdapter = true)
    data class PlaytimeRewardAction(
        val name: String?,
        val taskDescription: String?,
        val level: Int?,
        val taskType: String,
        val playDuration: Int?,
        val amount: Int,
        val rewardedAt: String?,
        val rewardsCount: Int?,
        val completedRewards: Int?,
        val timedCoinsDuration: Int?,
        val timedCoins: Int?,
        val originalCoins: Int?,
        val isTimed: Boolean?,
        val isRewardedForPromotion: Boolean?,
        val boosterExpiresAt: String?,
    )

    @JsonClass(generateAdapter = true)
    data class PlaytimeRewardActionMultiplier(
        val eventName: String?,
        val eventDescription: String?,
        val multiplierFactorPercentage: Int?,
        val multiplierLevels: Int?,
        val status: String?,
        val usedLevels: Int?,
    )

    @JsonClass(generateAdapter = true)
    data class PlaytimeCashbackConfig(
        val exchangeRate: Float?,
        val cashbackDescription: String?,
        val maxLimitPerCampaignUSD: Float?,
        val maxLimitPerCampaignCoins: Float?,
        val completedRewards: PlaytimeCashbackReward?,
        val pendingRewards: PlaytimeCashbackReward?,
    )

    @JsonClass(generateAdapter = true)
    data class PlaytimeCashbackReward(
        val totalCoins: Int?,
        val events: List<PlaytimeCashbackRewardEvent>,
    )

    @JsonClass(generateAdapter = true)
    data class PlaytimeCashbackRewardEvent(
        val coins: Int?,
        val processAt: String?,
        val receivedAt: String?,
    )

    @JsonClass(generateAdapter = true)
    data class PlaytimeMedia(
        val portrait: String?,
        val landscape: String?,
    )

    @JsonClass(generateAdapter = true)
    data class PlaytimePromotion(
        val name: String?,
        val promotionDescription: String?,
        val boostFactor: Float?,
        val startTime: String?,
        val endTime: String?,
        val targetingType: String?,
    )
}
