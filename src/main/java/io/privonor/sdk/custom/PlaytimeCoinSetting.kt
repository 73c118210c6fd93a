/*
 * Reads Day and Coins from JSON; getInt throws when either is absent or not a number.
 */
package io.privonor.sdk.custom

import org.json.JSONObject

class PlaytimeCoinSetting(json: JSONObject) {
    val day: Int = json.getInt("Day")
    val coins: Int = json.getInt("Coins")
}
