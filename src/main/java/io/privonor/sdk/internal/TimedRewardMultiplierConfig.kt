/*
 * Holds whether playtime has a multiplier, plus its events; fromJson hands all parsing to
 * TimedRewardMultiplierParser, which may return null or throw JSONException.
 */
package io.privonor.sdk.internal

import io.privonor.core.net.TimedRewardMultiplierParser
import org.json.JSONException
import org.json.JSONObject

data class TimedRewardMultiplierConfig(
    val isPlaytimeWithMultiplier: Boolean,
    val events: List<TimedRewardMultiplierEvent>
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): TimedRewardMultiplierConfig? {
            return TimedRewardMultiplierParser.parseConfig(json)
        }
    }
}
