/*
 * Holds one snapshot of app-wide settings: Android and iOS version strings, an update message and
 * force flag, many Boolean feature switches, ad and link strings, and nested host pin, tracking,
 * announcement and badge objects that callers read.
 */
package com.pelvotec.retrofit.model.sys

import java.util.ArrayList

/**
 * Every parameter has a default, so AppUpdate() builds with no arguments; only
 * androidRequiredVersion is non-nullable, only fullScreenCampaign can change after construction,
 * and tokenProxyToggle, switchFetBlock and couponV2Toggle default to true while eating defaults to
 * null.
 */
data class AppUpdate(
    val androidVersion: String? = "",
    val androidRequiredVersion: String = "",
    val force: Boolean? = false,
    val reminder_update_enable: Boolean? = false,
    val iosVersion: String? = "",
    val message: String? = "",
    val apiReduce: Boolean? = false,
    val mobileNewReduce: Boolean? = false, // 新版是否降級
    val nonStop: Boolean? = false,
    val tokenProxyToggle: Boolean? = true,
    val switchFetBlock: Boolean? = true,
    val apiSwitchType: String? = "1",
    val couponV2Toggle: Boolean? = true, // 優惠券新版面
    val switchAkamai: Boolean? = false, // akamai開關
    val apiReduceErrorText: String? = "",
    val hostPin: ArrayList<HostPin>? = arrayListOf(),
    val aa_tracking: AATracking? = AATracking(),
    val announcement: Announcement? = Announcement(),
    var fullScreenCampaign: Boolean? = false,
    val telecomRightTopToggle: Boolean? = false,
    val recoveryMode: Boolean? = false,
    val telecomAd: String? = "", // 電信plan banner
    val balanceListAd: String? = "",
    val sessionToggle: Boolean? = false,
    val apiReduceBlob: Boolean? = false,
    val blockReportUrl: String? = "", // 檢舉連結
    val telecomGateway: Boolean? = false,
    val eating: Eating? = null,
    val taipeiPayToggle: Boolean? = false, // 台北支付
    val tabBarBadgeCampaign: tabBarBadgeCampaign? = com.pelvotec.retrofit.model.sys.tabBarBadgeCampaign(),
    val showYouthReferralCode: Boolean? = false,
    val showYouthAutoRenew: Boolean? = false,
)
