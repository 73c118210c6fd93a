package io.privonor.sdk.custom

import io.privonor.core.net.StringUtil
import io.privonor.sdk.internal.AppInfo
import org.json.JSONObject
import java.util.Date

/**
 * Data class representing Reward Event data for in-app purchases.
 *
 * @param coins is the amount of coins received from this purchase, if not null
 * @param processAt is the time at which the reward becomes available, if not null
 * @param receivedAt is the time at which the user received the coins, if not null
 */
data class PlaytimeInAppPurchaseRewardEvent(
    val coins: Int?,
    val processAt: Date?,
    val receivedAt: Date?
) {

    companion object {

        fun fromJson(json: JSONObject): PlaytimeInAppPurchaseRewardEvent {
            // getInt throws when the key is missing or not numeric. Any failure leaves coins null
            // rather than failing the whole event.
            val coins: Int? = try {
                json.getInt("Coins")
            } catch (ignored: Exception) {
                /* [Coins property is optional]  */
                null
            }

            // optString returns an empty string for an absent key. emptyToNull turns that into
            // null before it reaches parseDate.
            val processAt = AppInfo.parseDate(StringUtil.emptyToNull(json.optString("ProcessAt")))
            val receivedAt = AppInfo.parseDate(StringUtil.emptyToNull(json.optString("ReceivedAt")))

            return PlaytimeInAppPurchaseRewardEvent(coins, processAt, receivedAt)
        }
    }

}
