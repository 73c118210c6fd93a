package io.privonor.core.net

import android.content.ContentValues
import org.json.JSONObject

/**
 * One stored partner app campaign, a row of the PartnerApp table: its click and view, install
 * state, rewarded usage in milliseconds and the time of the last reward.
 */
class CampaignRecord {
    @JvmField var packageName: String = ""
    @JvmField var installClicked: Long = 0
    @JvmField var installed: Boolean = false
    @JvmField var clickUuid: String? = null
    @JvmField var viewUuid: String? = null
    @JvmField var creativeSetUuid: String? = null
    @JvmField var targetingGroupUuid: String? = null
    @JvmField var clickUrl: String? = null
    @JvmField var viewUrl: String? = null
    @JvmField var campaignUuid: String? = null
    @JvmField var usage: Long = 0
    @JvmField var lastRewardTime: Long = 0
    @JvmField var name: String? = null
    @JvmField var installedAt: Long = 0
    @JvmField var postInstallRewardCoins: Int = 0
    @JvmField var hideEngagementNotif: Boolean = false
    @JvmField var campaignType: String? = null
    @JvmField var active: Boolean = true
    @JvmField var seconds: Long = 0
    /** When the campaign's offer ends, 0 when it doesn't. */
    @JvmField var expiry: Long = 0
    /** When the partner app's latest event was recorded, 0 before any. */
    @JvmField var lastUsedTime: Long = 0
    /** The name of the partner app's latest recorded event. */
    @JvmField var sourceId: String? = null
    /** Where the install click was registered ("offerwall"); not stored. */
    @JvmField var source: String? = null

    /** Advance campaigns reward only time that the activity log shows. */
    val requiresActivityCheck: Boolean
        get() = campaignType == "advance" || campaignType == "advance_plus"

    /** The row of the PartnerApp table. */
    fun toContentValues(): ContentValues = ContentValues().apply {
        put("package_name", packageName)
        put("install_clicked", installClicked)
        put("installed", if (installed) 1 else 0)
        put("click_uuid", clickUuid)
        put("view_uuid", viewUuid)
        put("creative_set_uuid", creativeSetUuid)
        put("targeting_group_uuid", targetingGroupUuid)
        put("click_url", clickUrl)
        put("view_url", viewUrl)
        put("campaign_uuid", campaignUuid)
        put("usage", usage)
        put("last_reward_time", lastRewardTime)
        put("app_name", name)
        put("installed_at", installedAt)
        put("post_install_reward_coins", postInstallRewardCoins)
        put("hide_engagement_notif", if (hideEngagementNotif) 1 else 0)
        put("campaign_type", campaignType)
        put("expiry", expiry)
        put("last_used_time", lastUsedTime)
        put("source_id", sourceId)
    }

    companion object {
        /** Reads a partner app as the offerwall and the backend name its fields. */
        @JvmStatic
        fun fromJson(json: JSONObject): CampaignRecord = CampaignRecord().apply {
            packageName = json.optString("PackageName")
            name = json.optString("AppName").ifEmpty { null }
            clickUuid = json.optString("ClickUUID").ifEmpty { null }
            viewUuid = json.optString("ViewUUID").ifEmpty { null }
            creativeSetUuid = json.optString("CreativeSetUUID").ifEmpty { null }
            targetingGroupUuid = json.optString("TargetingGroupUUID").ifEmpty { null }
            clickUrl = json.optString("ClickURL").ifEmpty { null }
            viewUrl = json.optString("ViewURL").ifEmpty { null }
            campaignUuid = json.optString("CampaignUUID").ifEmpty { null }
            campaignType = json.optString("CampaignType", "offerwall")
            postInstallRewardCoins = json.optInt("PostInstallRewardCoins")
            hideEngagementNotif = json.optBoolean("HideEngagementNotif")
        }
    }
}
