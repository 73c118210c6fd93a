/*
 * Builds a config from two JSON objects: the coin totals and events come from the CPA config
 * object, and the CPA value and flag come from the campaign object.
 */
package io.privonor.sdk.custom

import io.privonor.core.net.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

data class PlaytimeCPAConfig(
    val cpa: Float,
    val isCpa: Boolean,
    val totalCoins: Int,
    val events: List<PlaytimeCPAEvent>,
    val totalCoinsWithoutPromotion: Int
) {

    companion object {
        @JvmStatic
        fun fromJson(cpaConfigJson: JSONObject?, campaignJson: JSONObject?) : PlaytimeCPAConfig? {
            // If either input is missing, the result is null rather than a partly filled config.
            cpaConfigJson ?: return null
            campaignJson ?: return null

            val totalCoins = cpaConfigJson.optInt("TotalCoinsPossible", 0)
            // An absent unpromoted total falls back to the promoted one, so TotalCoinsPossible 500
            // on its own gives 500 for both.
            val totalCoinsWithoutPromotion = cpaConfigJson.optInt("TotalCoinsPossibleWithoutPromotion", totalCoins)
            val events = mutableListOf<PlaytimeCPAEvent>()
            val eventsJson = cpaConfigJson.optJSONArray("Events") ?: JSONArray()
            val cpa  = JsonUtils.optFloat(campaignJson, "CPA") ?: 0f
            val isCPA = campaignJson.optBoolean("IsCPA", false)
            // A missing Events array gives an empty list, but an element that is not an object
            // makes getJSONObject throw.
            for (i in 0 until eventsJson.length()) {
                events.add(PlaytimeCPAEvent.fromJson(eventsJson.getJSONObject(i)))
            }

            return PlaytimeCPAConfig(
                cpa,
                isCPA,
                totalCoins,
                events,
                totalCoinsWithoutPromotion
            )
        }
    }
}
