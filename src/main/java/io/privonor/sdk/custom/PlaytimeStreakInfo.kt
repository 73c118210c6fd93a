package io.privonor.sdk.custom

import org.json.JSONObject

/**
 * Data class representing streak information, parsed from JSON.
 */
class PlaytimeStreakInfo(json: JSONObject) {

    /**
     * This expresses the reached day in streak cycle
     */
    val lastAchievedDay: Int
    val isFailed: Boolean

    /**
     * List of [PlaytimeCoinSetting] of the streak.
     */
    val coinSettings: List<PlaytimeCoinSetting>

    /**
     * All three keys are required. A missing one throws JSONException instead of defaulting.
     */
    init {
        lastAchievedDay = json.getInt("LastAchievedDay")
        isFailed = json.getBoolean("Failed")

        val settings = ArrayList<PlaytimeCoinSetting>()
        val coinsSettingsJson = json.getJSONArray("CoinSettings")
        val coinsSettingsSize = coinsSettingsJson.length()
        // Settings keep the JSON array order. An empty array yields an empty list.
        for (i in 0 until coinsSettingsSize) {
            val settingObject = coinsSettingsJson.getJSONObject(i)
            settings.add(PlaytimeCoinSetting(settingObject))
        }
        coinSettings = settings
    }

}
