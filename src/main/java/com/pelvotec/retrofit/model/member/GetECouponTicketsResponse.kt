/*
 * Models a member's e-coupon ticket list response as nested data classes. The outer response holds
 * a result code, a status and a coupon list. Each coupon holds its dates, usage flags, links,
 * pass-on details and optional nested option and code objects. Most fields are nullable and have
 * defaults, so readers must handle both null and the default values.
 */
package com.pelvotec.retrofit.model.member

/**
 * With no arguments, result_code is -1, status is empty and ecoupons is an empty list.
 */
data class GetECouponTicketsResponse(
    val result_code: Int? = -1,
    val status: String? = "",
    val ecoupons: List<Ecoupon>? = listOf()
) {
    /**
     * Every property is a val except isHeader, isSelect and isStick, which can change after
     * construction; isSelect and isStick are non-null and default to false. balance and
     * ecoupon_type default to null while other strings default to empty, so a missing value shows
     * as null for those two.
     */
    data class Ecoupon(
        val id: String? = "",
        val ecoupon_sn_string: String? = "",
        val sn_type: String? = "",
        val partner_prefix: String? = "",
        val prod_images_ratio1x1: String? = "",
        val start_date: String? = "",
        val end_date: String? = "",
        val status_marked_used_by_user: Boolean? = false,
        val status_marked_used_by_partner: Boolean? = false,
        val status_marked_used_by_user_time: String? = "",
        val status_marked_used_by_partner_time: String? = "",
        val received_time: String? = "",
        val can_be_marked_used_by_user: Boolean? = false,
        val can_be_marked_used_by_partner: Boolean? = false,
        val ecoupon_name: String? = "",
        val display_label: String? = "",
        val foot_note: String? = "",
        val activity_url: String? = "",
        // The coupon detail's store link and its direct claim link.
        val store_url: String? = "",
        val direct_claim_url: String? = "",
        val isDisabled: Boolean? = false,
        val description: String? = "",
        val customized_code_objects: List<CustomizedCodeObject>? = listOf(),
        val barcode_2_display_value_hide: Boolean? = false,
        val activity_type: String? = "",
        val activity_options: ActivityOptions? = null,
        val sso_method: String? = "",
        val rn_property: RnProperty? = null,
        var isHeader: Boolean? = false,
        var isSelect: Boolean = false,
        var isStick: Boolean = false,
        val balance: Int? = null,
        val ecoupon_type: String? = null,
        val pass_to: String? = "",
        val pass_to_nickname: String? = "",
        val pass_to_msisdn: String? = "",
        val pass_from: String? = "",
        val pass_from_nickname: String? = "",
        val pass_from_msisdn: String? = "",
        val is_passon_record: Boolean? = false,
        val passon_date: String? = "",
        val passon_type: String? = "",
        val status: String? = "",
    ) {
        // Only hookedExternalOpenURLs has a default, an empty list. Every other property must be
        // passed, though each may be null.
        data class ActivityOptions(
            val webview_back_btn_mode: String?,
            val webview_restore_cookies: Boolean?,
            val device_code_flow_enable: Boolean?,
            val webview_refresh_sessionid: Boolean?,
            val webview_back_btn_js_func: String?,
            val user_not_logged_in_behavior: String?,
            val hookedExternalOpenURLs: List<String>? = listOf(),
            val cross_app_sso_enable: Boolean?,
            val cross_app_sso_displayname: String?,
        )

        // Neither property has a default, so both must be given, though either may be null.
        data class CustomizedCodeObject(
            val code_display_name: String?,
            val code_value: String?
        )
    }
}
