package io.privonor.sdk.internal

import io.privonor.core.net.EventConfigs
import io.privonor.core.net.JsonUtils
import io.privonor.core.net.VersionedItem
import io.privonor.sdk.custom.AppDetails
import io.privonor.sdk.custom.PlaytimeAdvancePlusConfig
import io.privonor.sdk.custom.PlaytimeCPAConfig
import io.privonor.sdk.custom.PlaytimeInAppPurchaseRewardConfig
import io.privonor.sdk.custom.PlaytimeStreakInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads one campaign of the server's campaign list (the keys that CampaignRecord.fromJson reads
 * too, with the campaign's rewards and events) into a [PlaytimePartnerApp], and a campaign's
 * reward levels into the rows that the SDK stores.
 */
internal object InstallAppsParser {

    @JvmStatic
    @Throws(JSONException::class)
    fun parse(json: JSONObject): PlaytimePartnerApp {
        val app = PlaytimePartnerApp(
            json.getString("CampaignUUID"),
            json.getString("PackageName"),
            json.optString("AppName"),
            json.optString("Description"),
            text(json, "IconURL"),
            text(json, "LandscapeImageURL"),
            text(json, "VideoURL"),
            text(json, "PortraitImageURL"),
            date(json, "CreatedAt"),
            date(json, "InstalledAt"),
            date(json, "ExpiresAt"),
            date(json, "UninstalledAt"),
            json.optInt("Position", -1),
            rewardLevels(json),
            EventConfigs(
                json.optJSONObject("TimedRewardMultiplierConfig")?.let { TimedRewardMultiplierConfig.fromJson(it) },
                PlaytimeInAppPurchaseRewardConfig.fromJson(json.optJSONObject("InAppPurchaseRewardConfig")),
                if (json.has("SecondsToNextLevel")) json.optInt("SecondsToNextLevel") else null,
                PlaytimeCPAConfig.fromJson(json.optJSONObject("CPAConfig"), json)
            ),
            json.optJSONObject("Promotion")?.let { PlaytimePartnerApp.Promotion(it) },
            json.optBoolean("InAppPurchaseEnabled"),
            text(json, "ClickURL"),
            text(json, "PromotionTargetingType"),
            json.optBoolean("Completed"),
            date(json, "OfferExpiresAt"),
            json.optDouble("Multiplier", 1.0),
            text(json, "AdvancePlusRewardedAction"),
            text(json, "AdvancePlusActionDescription"),
            json.optString("CampaignType", "offerwall"),
            json.optInt("AdvanceDailyLimit"),
            json.optInt("AdvancePlusCoins"),
            json.optInt("AdditionalCoinsUntilCompletion"),
            json.optInt("RewardedCoinsSinceInstall"),
            json.optInt("InstallHoldDays"),
            JsonUtils.optFloat(json, "Score") ?: 0f,
            text(json, "Status"),
            json.optBoolean("IsDefaultCampaign"),
            json.optJSONObject("AppDetails")?.let { AppDetails(it) }
        )
        app.appCategory = text(json, "AppCategory")
        app.portraitVideoURL = text(json, "PortraitVideoURL")
        app.originalTotalRewardCoins = json.optInt("OriginalTotalRewardCoins")
        app.coinsCollected = json.optInt("CoinsCollected", -1)
        app.advanceRewardCoins = json.optInt("AdvanceRewardCoins")
        app.advanceTotalLimit = json.optInt("AdvanceTotalLimit")
        app.totalRewardCoins = json.optInt("TotalRewardCoins")
        app.coinStreakMaxCoinAmount = json.optInt("CoinStreakMaxCoinAmount")
        app.rewardingExpiresAfter = json.optInt("RewardingExpiresAfter", -1)
        app.inCoinStreakExperiment = json.optBoolean("InCoinStreakExperiment")
        if (json.has("SequentialEvents") || json.has("BonusEvents")) {
            app.advancePlusConfig = PlaytimeAdvancePlusConfig(json.optJSONObject("SequentialEvents"), json.optJSONObject("BonusEvents"))
        }
        if (json.has("EventBoostFactor")) {
            app.event = PlaytimePromoEvent(json)
        }
        app.streakInfo = json.optJSONObject("StreakInfo")?.let { PlaytimeStreakInfo(it) }
        return app
    }

    /**
     * The campaign's "RewardConfig" as the RewardLevel table's rows of its package; null when it
     * has none. The flag, which its one caller gives as false, changes nothing here.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parse(json: JSONObject, @Suppress("UNUSED_PARAMETER") flag: Boolean): List<VersionedItem>? {
        val packageName = json.getString("PackageName")
        return rewardLevels(json)?.map { level ->
            VersionedItem().apply {
                priority = level.level
                name = packageName
                startTime = level.seconds
                endTime = level.value
                label = level.label
            }
        }
    }

    private fun rewardLevels(json: JSONObject): List<PlaytimePartnerApp.RewardLevel>? {
        val levels = json.optJSONArray("RewardConfig") ?: return null
        return (0 until levels.length()).map { i ->
            val level = levels.getJSONObject(i)
            PlaytimePartnerApp.RewardLevel(
                level.getInt("Level"),
                level.optLong("Seconds"),
                level.optLong("Value"),
                level.optLong("CoinsWithoutPromotion", level.optLong("Value")),
                text(level, "Currency"),
                date(level, "RewardedAt")
            )
        }
    }

    private fun text(json: JSONObject, key: String): String? = json.optString(key).ifEmpty { null }

    private fun date(json: JSONObject, key: String) = AppInfo.parseDate(text(json, key))
}
