/*
 * Reads one CPA event from JSON and sets each absent field to 0 or an empty string, so parsing
 * never fails on missing keys.
 */
package io.privonor.sdk.custom

import org.json.JSONObject

data class PlaytimeCPAEvent(
    val coins: Int,
    val coinsWithoutPromotion: Int,
    val description: String,
    val id: Int,
    val name: String
) {

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): PlaytimeCPAEvent {
            val name = json.optString("Name", "")
            val coins = json.optInt("Coins", 0)
            val coinsWithoutPromotion = json.optInt("CoinsWithoutPromotion", 0)
            val id = json.optInt("ID", 0)
            val description = json.optString("Description", "")

            // Arguments follow the constructor's order, not the order in which the fields were
            // read.
            return PlaytimeCPAEvent(coins, coinsWithoutPromotion, description, id, name)
        }
    }
}
