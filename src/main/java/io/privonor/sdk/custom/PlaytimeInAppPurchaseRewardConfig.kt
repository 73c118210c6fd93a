package io.privonor.sdk.custom

import io.privonor.core.net.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * A campaign's conversion of in-app purchases into coins (cashback): the rate and limits, and the
 * rewards already given and still pending.
 */
data class PlaytimeInAppPurchaseRewardConfig(
    val exchangeRate: Float?,
    val cashbackDescription: String?,
    val maxLimitPerCampaignUSD: Float?,
    val maxLimitPerCampaignCoins: Float?,
    val completedRewards: PlaytimeInAppPurchaseReward?,
    val pendingRewards: PlaytimeInAppPurchaseReward?
) {
    companion object {
        /** Returns null for a null json; each absent value stays null. */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject?): PlaytimeInAppPurchaseRewardConfig? {
            json ?: return null
            return PlaytimeInAppPurchaseRewardConfig(
                JsonUtils.optFloat(json, "ExchangeRate"),
                json.optString("Description").ifEmpty { null },
                JsonUtils.optFloat(json, "MaxLimitPerCampaignUSD"),
                JsonUtils.optFloat(json, "MaxLimitPerCampaignCoins"),
                PlaytimeInAppPurchaseReward.fromJson(json.optJSONObject("CompletedRewards")),
                PlaytimeInAppPurchaseReward.fromJson(json.optJSONObject("PendingRewards"))
            )
        }
    }
}
