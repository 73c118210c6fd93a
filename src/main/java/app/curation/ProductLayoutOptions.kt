/*
 * Describes, as a serializable data class, the options attached to a product: webview handling, an
 * action page with up to two buttons, page title, subtitle, description, promo code and foot note,
 * category placement, cross_app_sso switches and display names, and rn_ component name, title and
 * initial props. Every property is nullable and has a default, so kotlinx.serialization treats
 * each key as optional: an absent key yields the default, while an explicit JSON null yields null.
 * Each @SerialName repeats the property name, so the wire keys equal the property names, spellings
 * such as webview_refresh_seesionid included. The rn_init_props value stays an untyped JsonObject,
 * leaving its contents to whatever reads it.
 */
package app.curation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults differ by kind: strings default to "", booleans to false except
 * webview_refresh_seesionid, which defaults to true, hookedExternalOpenURLs to an empty list and
 * rn_init_props to null, so code reading a field must handle both its default and a null delivered
 * by the input.
 */
@Serializable
data class ProductLayoutOptions(
    @SerialName("cross_app_SSO_pass_hash_uid") val cross_app_SSO_pass_hash_uid: Boolean? = false,
    @SerialName("user_not_logged_in_behavior") val user_not_logged_in_behavior: String? = "",
    @SerialName("webview_back_btn_js_func") val webview_back_btn_js_func: String? = "",
    @SerialName("webview_use_discovery_browser") val webview_use_discovery_browser: Boolean? = false,
    @SerialName("webview_back_btn_mode") val webview_back_btn_mode: String? = "",
    @SerialName("webview_restore_cookies") val webview_restore_cookies: Boolean? = false,
    @SerialName("webview_refresh_seesionid") val webview_refresh_seesionid: Boolean? = true,
    @SerialName("device_code_flow_enable") val device_code_flow_enable: Boolean? = false,
    @SerialName("hookedExternalOpenURLs") val hookedExternalOpenURLs: List<String>? = ArrayList(),

    @SerialName("action_page_type") val action_page_type: String? = "",
    @SerialName("action_page_1st_btn_name") val action_page_1st_btn_name: String? = "",
    @SerialName("action_page_2nd_btn_name") val action_page_2nd_btn_name: String? = "",
    @SerialName("action_page_1st_btn_action") val action_page_1st_btn_action: String? = "",
    @SerialName("action_page_2nd_btn_action") val action_page_2nd_btn_action: String? = "",
    @SerialName("action_page_1st_btn_url") val action_page_1st_btn_url: String? = "",
    @SerialName("action_page_2nd_btn_url") val action_page_2nd_btn_url: String? = "",

    @SerialName("cross_app_sso_enable_1st_btn") val cross_app_sso_enable_1st_btn: Boolean? = false,
    @SerialName("cross_app_sso_enable_2nd_btn") val cross_app_sso_enable_2nd_btn: Boolean? = false,

    @SerialName("cross_app_sso_displayname_1st_btn") val cross_app_sso_displayname_1st_btn: String? = "",
    @SerialName("cross_app_sso_displayname_2nd_btn") val cross_app_sso_displayname_2nd_btn: String? = "",

    @SerialName("action_page_1st_btn_closeWindowAfterClick") val action_page_1st_btn_closeWindowAfterClick: Boolean? = false,
    @SerialName("action_page_2nd_btn_closeWindowAfterClick") val action_page_2nd_btn_closeWindowAfterClick: Boolean? = false,

    @SerialName("page_title") val page_title: String? = "",
    @SerialName("page_subtitle") val page_subtitle: String? = "",
    @SerialName("page_description") val page_description: String? = "",
    @SerialName("promo_code_only_to_login_user") val promo_code_only_to_login_user: Boolean? = false,
    @SerialName("promo_code") val promo_code: String? = "",
    @SerialName("promo_code_display_type") val promo_code_display_type: String? = "",
    @SerialName("foot_note") val foot_note: String? = "",

    @SerialName("category_id") val category_id: String? = "",
    @SerialName("category_assigned_area") val category_assigned_area: String? = "",

    @SerialName("cross_app_sso_enable") val cross_app_sso_enable: Boolean? = false,
    @SerialName("cross_app_sso_displayname") val cross_app_sso_displayname: String? = "",

    @SerialName("rn_component_name") val rn_component_name: String? = "",
    @SerialName("rn_title") val rn_title: String? = "",
    @SerialName("rn_init_props") val rn_init_props: kotlinx.serialization.json.JsonObject? = null,


    @SerialName("vip_only_1st_btn") val vip_only_1st_btn: Boolean? = false,
    @SerialName("vip_only_2nd_btn") val vip_only_2nd_btn: Boolean? = false,
)
