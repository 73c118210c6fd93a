package io.privonor.sdk.custom

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reward containing in-app purchase events.
 *
 * @param events the list of events included in this reward.
 */
data class PlaytimeInAppPurchaseReward(
    val events: List<PlaytimeInAppPurchaseRewardEvent>,
    /**
     * the total amount of added coins.
     */
    val totalCoins: Int?
) {

    companion object {

        /**
         * Builds a PlaytimeInAppPurchaseReward from a JSONObject
         *
         * @param json The [JSONObject] to convert
         * @return This function returns the converted [PlaytimeInAppPurchaseReward]
         * @throws JSONException If the incoming json is wrongly formated
         * @hide
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject?): PlaytimeInAppPurchaseReward? {
            // A null json yields null, not an exception.
            if (json == null) {
                return null
            }
            val events: MutableList<PlaytimeInAppPurchaseRewardEvent> = ArrayList()
            // A missing "Events" key, or one that is not an array, is treated as an empty list.
            val eventsArray = json.optJSONArray("Events") ?: JSONArray()
            val amount = eventsArray.length()
            for (i in 0 until amount) {
                // An element that is not an object throws JSONException out of fromJson.
                val eventJson = eventsArray.getJSONObject(i)
                events.add(PlaytimeInAppPurchaseRewardEvent.fromJson(eventJson))
            }
            var totalCoins: Int? = null
            try {
                // A missing or non-numeric TotalCoins leaves null. Numeric strings and decimals
                // are coerced, so "12" becomes 12 and 12.7 becomes 12.
                totalCoins = json.getInt("TotalCoins")
            } catch (ignored: Exception) {
            }
            return PlaytimeInAppPurchaseReward(events, totalCoins)
        }
    }
}
