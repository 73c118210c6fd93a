/*
 * Models a paged response of categories, each with its display metadata and its list of products,
 * and gives every field a default so any class here can be built with no arguments.
 * CirclePageResponse wraps a list of Data, and each Data pairs one CategoryMetadata with its
 * CategoryProduct list. Each product nests its layout options, referral code, subscription data,
 * subcategory and filters. The one piece of logic is a secondary constructor on CategoryProduct
 * that builds a product from an e-coupon ticket by copying its partner, SSO and activity options.
 */
package com.pelvotec.retrofit.model.circle

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.google.gson.JsonObject

/**
 * status defaults to -1 rather than 0, and result_code to an empty string. error_msg defaults to a
 * fresh Any(), which equals only itself, so two instances built from defaults are never equal
 * under the generated equals and hashCode.
 */
data class CirclePageResponse(
    var data: List<Data>? = listOf(),
    val error_msg: Any? = Any(),
    val result_code: String? = "",
    val ui_template_version: String? = "",
    val status: Int = -1
) {
    /**
     * Pairs one category's metadata with the products shown under it. category_products and
     * model_metadata are var and can be replaced after construction, but category_metadata cannot.
     * This model_metadata is separate from the one inside CategoryMetadata, and nothing here keeps
     * the two in step.
     */
    data class Data(
        val category_metadata: CategoryMetadata? = CategoryMetadata(),
        var category_products: List<CategoryProduct>? = arrayListOf(),
        var model_metadata: String? = ""
    ) {
        /**
         * display_order, kind and max_amount_on_homepage are nullable Ints defaulting to 0, while
         * dataIndex is a non-null var, so it always holds a number. start_date and end_date
         * default to fresh Any() objects, so two metadata instances built from defaults are
         * unequal, and so are Data instances holding them.
         */
        data class CategoryMetadata(
            var assigned_area: String? = "",
            var category_layout_type: String? = "",
            var display_name: String? = "",
            val display_order: Int? = 0,
            val end_date: Any? = Any(),
            val id: String? = "",
            val kind: Int? = 0,
            val max_amount_on_homepage: Int? = 0,
            var see_more_btn: Boolean? = false,
            val start_date: Any? = Any(),
            val subcategory_info: List<SubcategoryInfo>? = listOf(),
            val vendor_prefix_allowed: String? = "",
            val banner_image: String? = "",
            val share_link: Boolean? = false,
            var dataIndex: Int = 0,
            var model_metadata: String? = "",
            var isAddService: Boolean? = false,
            val display_page: String? = "",
            var api_path: String? = ""
        ) {
            /**
             * This has the same fields as CategoryProduct.SubcategoryInfo below but is a separate
             * type, so a value of one cannot be passed where the other is expected without copying
             * its fields. Metadata holds a list of these.
             */
            data class SubcategoryInfo(
                val subcategory_layout_type: String? = "",
                val subcategory_name: String? = ""
            )
        }

        /**
         * referral_code and isVisibleTag are the only non-null fields, so code reading them needs
         * no null check; isVisibleTag defaults to true. market_price, f_coinEventId,
         * subscription_data, filter and chinese_mall_type (an O2O product's mall type) default to
         * null rather than an empty value, unlike most other fields.
         */
        data class CategoryProduct(
            val category_id: List<String>? = listOf(),
            val detailed_URL: String? = "",
            val youtube_url: String? = "",
            val webview_load_js: String? = "",
            val f_coin: Int? = 0,
            val f_coinEventId: String? = null,
            val isAdditionalFiltered: Boolean? = false,
            val notes: String? = "",
            val partner_prefix: String? = "",
            val prod_end_date: String? = "",
            var prod_id: String? = "",
            val prod_id_suffix: String? = "",
            val inventory_status: String? = "",
            val prod_images_ratio1x1: List<String>? = listOf(),
            val prod_images_ratio2x1: List<String>? = listOf(),
            val prod_images_ratio2x3: List<String>? = listOf(),
            var prod_name: String? = "",
            val prod_price: Int? = 0,
            val prod_short_description: String? = "",
            val prod_start_date: String? = "",
            val product_layout_options: ProductLayoutOptions? = ProductLayoutOptions(),
            var product_layout_type: String? = "",
            val subcategory_info: SubcategoryInfo? = SubcategoryInfo(),
            val vendor_name: String? = "",
            val referral_code: ReferralCode = ReferralCode(),
            val sso_method: String? = "",
            val enable_call_out_function: Boolean? = false,
            val call_out_function_telephone_number: String? = "",
            val market_price: Int? = null,
            val prod_start_time: String? = "",
            val prod_end_time: String? = "",
            val deeplink: String? = "",
            val enable_confirm_page: Boolean? = false,
            val isVisibleTag: Boolean = true,
            val subscription_data: SubscriptionData? = null,
            val filter: List<Filter>? = null,
            val chinese_mall_type: String? = null
        ) {

            // Every argument goes through a safe call, so a null eCoupon, or a null
            // activity_options, yields null values. Those explicit nulls replace the defaults:
            // partner_prefix and sso_method become null instead of "", and in the layout options
            // webview_refresh_seesionid becomes null instead of its default true, while
            // hookedExternalOpenURLs becomes null instead of an empty list. Every other product
            // field, including prod_id and the non-null referral_code, keeps its default. The
            // ticket's webview_refresh_sessionid feeds the layout option
            // webview_refresh_seesionid.
            constructor(eCoupon: GetECouponTicketsResponse.Ecoupon?) : this(
                partner_prefix = eCoupon?.partner_prefix,
                sso_method = eCoupon?.sso_method,
                product_layout_options = ProductLayoutOptions(
                    user_not_logged_in_behavior = eCoupon?.activity_options?.user_not_logged_in_behavior,
                    webview_back_btn_js_func = eCoupon?.activity_options?.webview_back_btn_js_func,
                    webview_back_btn_mode = eCoupon?.activity_options?.webview_back_btn_mode,
                    webview_restore_cookies = eCoupon?.activity_options?.webview_restore_cookies,
                    webview_refresh_seesionid = eCoupon?.activity_options?.webview_refresh_sessionid,
                    device_code_flow_enable = eCoupon?.activity_options?.device_code_flow_enable,
                    hookedExternalOpenURLs = eCoupon?.activity_options?.hookedExternalOpenURLs,
                    cross_app_sso_enable = eCoupon?.activity_options?.cross_app_sso_enable,
                    cross_app_sso_displayname = eCoupon?.activity_options?.cross_app_sso_displayname
                )
            )

            // Every field is a nullable String defaulting to null, so SubscriptionData() carries
            // no values at all. Dates are kept as text and are not parsed here.
            data class SubscriptionData(
                val next_payment_date: String? = null,
                val service_end_date: String? = null,
                val service_id: String? = null,
                val service_start_date: String? = null,
                val subscription_date: String? = null,
                val subscription_detail: String? = null,
                val subscription_mode: String? = null,
                val subscription_mode_text: String? = null,
                val subscription_type: String? = null,
                val updated_at: String? = null
            )

            // Both the name and its list of values default to null, so Filter() holds neither.
            data class Filter(
                val name: String? = null,
                val value: List<String>? = null,
            )

            // The action_page_1st_btn_* and action_page_2nd_btn_* fields, together with the
            // cross_app_sso_*_1st_btn/2nd_btn and vip_only_* fields, form two parallel sets, one
            // for each action-page button. Most Booleans default to false, but
            // webview_refresh_seesionid defaults to true. rn_init_props, productImageRadio and
            // showAddToCartButton default to null. webview_restore_cookies and
            // device_code_flow_enable are the only var fields.
            data class ProductLayoutOptions(
                val cross_app_SSO_pass_hash_uid: Boolean? = false,
                val user_not_logged_in_behavior: String? = "",
                val webview_back_btn_js_func: String? = "",
                val webview_use_discovery_browser: Boolean? = false,
                val webview_back_btn_mode: String? = "",
                var webview_restore_cookies: Boolean? = false,
                val webview_refresh_seesionid: Boolean? = true,
                var device_code_flow_enable: Boolean? = false,
                val hookedExternalOpenURLs: List<String>? = arrayListOf(),
                val action_page_type: String? = "",
                val action_page_1st_btn_name: String? = "",
                val action_page_2nd_btn_name: String? = "",
                val action_page_1st_btn_action: String? = "",
                val action_page_2nd_btn_action: String? = "",
                val action_page_1st_btn_rn: ActionPageBtnRn? = ActionPageBtnRn(),
                val action_page_2nd_btn_rn: ActionPageBtnRn? = ActionPageBtnRn(),
                val action_page_1st_btn_url: String? = "",
                val action_page_2nd_btn_url: String? = "",
                val cross_app_sso_enable_1st_btn: Boolean? = false,
                val cross_app_sso_enable_2nd_btn: Boolean? = false,
                val cross_app_sso_displayname_1st_btn: String? = "",
                val cross_app_sso_displayname_2nd_btn: String? = "",
                val action_page_1st_btn_closeWindowAfterClick: Boolean? = false,
                val action_page_2nd_btn_closeWindowAfterClick: Boolean? = false,
                val page_title: String? = "",
                val page_subtitle: String? = "",
                val page_description: String? = "",
                val promo_code_only_to_login_user: Boolean? = false,
                val promo_code: String? = "",
                val promo_code_display_type: String? = "",
                val foot_note: String? = "",
                val category_id: String? = "",
                val category_assigned_area: String? = "",
                val cross_app_sso_enable: Boolean? = false,
                val cross_app_sso_displayname: String? = "",
                val rn_component_name: String? = "",
                val rn_title: String? = "",
                val rn_init_props: JsonObject? = null,
                val vip_only_1st_btn: Boolean? = false,
                val vip_only_2nd_btn: Boolean? = false,
                val title: String? = "",
                val brief: String? = "",
                val content_thumbnail: String? = "",
                val privonor_tracking_code: String? = "",
                // Set by the eating-guide page that the taste web screen opens; null when not given.
                val productImageRadio: String? = null,
                val showAddToCartButton: Boolean? = null
            ) {
                // This is the per-button counterpart of the top-level rn_title, rn_init_props and
                // rn_component_name fields. Each button's default creates its own instance, so
                // default-built options never share one object between the two buttons.
                data class ActionPageBtnRn(
                    val rn_title: String? = "",
                    val rn_init_props: JsonObject? = null,
                    val rn_component_name: String? = ""
                )
            }

            // Both fields are mutable and nullable even though the referral_code property holding
            // this object is non-null, so a caller still needs a null check on http_tag_name and
            // value.
            data class ReferralCode(
                var http_tag_name: String? = "",
                var value: String? = ""
            )
            // This is distinct from CategoryMetadata.SubcategoryInfo despite having identical
            // fields. A product holds a single one of these, which defaults to an instance with
            // two empty strings.
            data class SubcategoryInfo(
                val subcategory_layout_type: String? = "",
                val subcategory_name: String? = ""
            )
        }
    }
}
