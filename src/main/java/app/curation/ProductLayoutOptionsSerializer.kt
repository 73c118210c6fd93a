/*
 * Reads and writes ProductLayoutOptions as 38 indexed fields: booleans, strings, a string list at
 * index 8 and a tq.j value at index 35. The descriptor, childSerializers, deserialize and
 * serialize all share one index order, so an index means the same field in every method.
 * deserialize pulls indices until -1, stores each value in a local and marks its presence in two
 * Int bit masks, then passes both masks and all 38 values to the ProductLayoutOptions constructor.
 * serialize compares each field with a fixed value and skips it when equal, unless
 * compositeEncoder.e(descriptor) is true.
 */
package app.curation

import kotlinx.serialization.UnknownFieldException

object ProductLayoutOptionsSerializer : sq.c0_2<ProductLayoutOptions> {
    /**
     * The count 38 passed to sq.b1_2 equals the number of names listed below. A name's position,
     * from cross_app_SSO_pass_hash_uid at 0 to vip_only_2nd_btn at 37, is the index used
     * everywhere else, so adding a field needs a name here, a childSerializers entry, a decode
     * branch with its presence bit, a constructor argument and a serialize check, all at the same
     * index.
     */
    override val descriptor: qq.g_2 = sq.b1_2("com.pelvotec.kmmdevlog.util.KCurationCategoryProduct.ProductLayoutOptions", ProductLayoutOptionsSerializer, 38).apply {
            b("cross_app_SSO_pass_hash_uid", true)
            b("user_not_logged_in_behavior", true)
            b("webview_back_btn_js_func", true)
            b("webview_use_discovery_browser", true)
            b("webview_back_btn_mode", true)
            b("webview_restore_cookies", true)
            // webview_refresh_seesionid at index 6 is the one boolean whose serialize check
            // compares with true instead of false.
            b("webview_refresh_seesionid", true)
            b("device_code_flow_enable", true)
            // Index 8 is the only list-typed field, and the only one whose serializer comes from
            // ProductLayoutOptions.serializers instead of a shared sq object.
            b("hookedExternalOpenURLs", true)
            b("action_page_type", true)
            b("action_page_1st_btn_name", true)
            b("action_page_2nd_btn_name", true)
            b("action_page_1st_btn_action", true)
            b("action_page_2nd_btn_action", true)
            b("action_page_1st_btn_url", true)
            b("action_page_2nd_btn_url", true)
            b("cross_app_sso_enable_1st_btn", true)
            b("cross_app_sso_enable_2nd_btn", true)
            b("cross_app_sso_displayname_1st_btn", true)
            b("cross_app_sso_displayname_2nd_btn", true)
            b("action_page_1st_btn_closeWindowAfterClick", true)
            b("action_page_2nd_btn_closeWindowAfterClick", true)
            b("page_title", true)
            b("page_subtitle", true)
            b("page_description", true)
            b("promo_code_only_to_login_user", true)
            b("promo_code", true)
            b("promo_code_display_type", true)
            b("foot_note", true)
            b("category_id", true)
            b("category_assigned_area", true)
            b("cross_app_sso_enable", true)
            b("cross_app_sso_displayname", true)
            b("rn_component_name", true)
            b("rn_title", true)
            // rn_init_props at index 35 is the only field handled by tq.l_2 and the only one whose
            // serialize check compares with null.
            b("rn_init_props", true)
            // These last two names, at 36 and 37, fall into the second presence mask in
            // deserialize, as bits 4 and 5 of seen1.
            b("vip_only_1st_btn", true)
            b("vip_only_2nd_btn", true)
        }

    /**
     * Each position holds the serializer for the field at that descriptor index, wrapped by
     * fj.o_2.A. Fields held in Boolean? locals use sq.f_2 and fields held in String? locals use
     * sq.o1_2, and deserialize and serialize pass the same serializer for the same index, so
     * changing a field's type means changing it in all three places.
     */
    override fun childSerializers(): Array<oq.a_2<*>> =
        arrayOf(
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(ProductLayoutOptions.serializers[8]),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(sq.o1_2),
            fj.o_2.A(tq.l_2),
            fj.o_2.A(sq.f_2),
            fj.o_2.A(sq.f_2)
        )

    /**
     * One pass over the input: each index from compositeDecoder.d selects one branch, which
     * decodes into the matching local and sets that field's presence bit, and the locals are
     * passed on only after the loop has ended.
     */
    override fun deserialize(decoder: rq.c_2): ProductLayoutOptions {
        val descriptor = descriptor
        val compositeDecoder = decoder.a(descriptor)
        // Read once so that index 8 decodes with the same list serializer that childSerializers
        // and serialize take from ProductLayoutOptions.serializers.
        val serializerArray = ProductLayoutOptions.serializers

        // Every local starts as null, so a field missing from the input reaches the constructor as
        // null with its presence bit clear.
        var crossAppSsoPassHashUidCallback: Boolean?           = null
        var userNotLoggedInBehaviorCallback: String? = null
        var webviewBackBtnJsFuncCallback: String? = null
        var webviewUseDiscoveryBrowserCallback: Boolean? = null
        var webviewBackBtnModeCallback: String? = null
        var webviewRestoreCookiesCallback: Boolean? = null
        var webviewRefreshSeesionidCallback: Boolean? = null
        var deviceCodeFlowEnableCallback: Boolean? = null
        var hookedExternalOpenURLsCallback: List<String>? = null
        var actionPageTypeCallback: String? = null
        var actionPage1stBtnNameCallback: String? = null
        var actionPage2ndBtnNameCallback: String? = null
        var actionPage1stBtnActionCallback: String? = null
        var actionPage2ndBtnActionCallback: String? = null
        var actionPage1stBtnUrlCallback: String? = null
        var actionPage2ndBtnUrlCallback: String? = null
        var crossAppSsoEnable1stBtnCallback: Boolean? = null
        var crossAppSsoEnable2ndBtnCallback: Boolean? = null
        var crossAppSsoDisplaynameFirstBtnCallback: String? = null
        var crossAppSsoDisplaynameSecondBtnCallback: String? = null
        var actionPage1stBtnCloseWindowAfterClickCallback: Boolean? = null
        var actionPage2ndBtnCloseWindowAfterClickCallback: Boolean? = null
        var pageTitleCallback: String? = null
        var pageSubtitleCallback: String? = null
        var pageDescriptionCallback: String? = null
        var promoCodeOnlyToLoginUserCallback: Boolean? = null
        var promoCodeCallback: String? = null
        var promoCodeDisplayTypeCallback: String? = null
        var footNoteCallback: String? = null
        var categoryIdCallback: String? = null
        var categoryAssignedAreaCallback: String? = null
        var crossAppSsoEnableCallback: Boolean? = null
        var crossAppSsoDisplaynameCallback: String? = null
        var rnComponentNameCallback: String? = null
        var rnTitleCallback: String? = null
        var rnInitPropsCallback: tq.j? = null
        var isVipOnly1stBtnOnCallback: Boolean? = null
        var isVipOnly2ndBtnOnCallback: Boolean? = null
        // Presence bits of the fields found in the input: fields 0..31 and 32..37
        var seen0 = 0
        // An Int holds 32 bits, so indices 32 to 37 go into seen1 as bits 0 to 5. For an index i
        // of 32 or more the bit is i - 32; for example, index 35 sets 1 shl 3 = 8.
        var seen1 = 0

        // valueUpdated turns false only on index -1. Any index from 0 to 37 keeps the loop going,
        // and any other index throws UnknownFieldException before compositeDecoder.b(descriptor)
        // runs.
        var valueUpdated = true
        while (valueUpdated) {
            when (val index = compositeDecoder.d(descriptor)) {
                -1 -> {
                    valueUpdated = false
                }
                // Each branch passes its current local back into compositeDecoder.j and ORs in its
                // bit, so a repeated index leaves the mask unchanged; index 0 sets 1 shl 0 = 1.
                0 -> {
                    crossAppSsoPassHashUidCallback = compositeDecoder.j(descriptor, 0, sq.f_2, crossAppSsoPassHashUidCallback)
                    seen0 = seen0 or (1 shl 0)
                }
                1 -> {
                    userNotLoggedInBehaviorCallback = compositeDecoder.j(descriptor, 1, sq.o1_2, userNotLoggedInBehaviorCallback)
                    seen0 = seen0 or (1 shl 1)
                }
                // Index 2 sets 1 shl 2 = 4, so input holding only indices 0 and 2 leaves seen0 =
                // 5.
                2 -> {
                    webviewBackBtnJsFuncCallback = compositeDecoder.j(descriptor, 2, sq.o1_2, webviewBackBtnJsFuncCallback)
                    seen0 = seen0 or (1 shl 2)
                }
                3 -> {
                    webviewUseDiscoveryBrowserCallback = compositeDecoder.j(descriptor, 3, sq.f_2, webviewUseDiscoveryBrowserCallback)
                    seen0 = seen0 or (1 shl 3)
                }
                4 -> {
                    webviewBackBtnModeCallback = compositeDecoder.j(descriptor, 4, sq.o1_2, webviewBackBtnModeCallback)
                    seen0 = seen0 or (1 shl 4)
                }
                5 -> {
                    webviewRestoreCookiesCallback = compositeDecoder.j(descriptor, 5, sq.f_2, webviewRestoreCookiesCallback)
                    seen0 = seen0 or (1 shl 5)
                }
                6 -> {
                    webviewRefreshSeesionidCallback = compositeDecoder.j(descriptor, 6, sq.f_2, webviewRefreshSeesionidCallback)
                    seen0 = seen0 or (1 shl 6)
                }
                // Index 7 sets 1 shl 7 = 128, so input holding every index from 0 to 7 leaves
                // seen0 = 255.
                7 -> {
                    deviceCodeFlowEnableCallback = compositeDecoder.j(descriptor, 7, sq.f_2, deviceCodeFlowEnableCallback)
                    seen0 = seen0 or (1 shl 7)
                }
                // Index 8 sets 1 shl 8 = 256, and it is the one branch that takes its serializer
                // from serializerArray.
                8 -> {
                    hookedExternalOpenURLsCallback = compositeDecoder.j(descriptor, 8, serializerArray[8], hookedExternalOpenURLsCallback)
                    seen0 = seen0 or (1 shl 8)
                }
                // Index 9 sets 1 shl 9 = 512. Indices 9 to 15 are all string fields read with
                // sq.o1_2.
                9 -> {
                    actionPageTypeCallback = compositeDecoder.j(descriptor, 9, sq.o1_2, actionPageTypeCallback)
                    seen0 = seen0 or (1 shl 9)
                }
                10 -> {
                    actionPage1stBtnNameCallback = compositeDecoder.j(descriptor, 10, sq.o1_2, actionPage1stBtnNameCallback)
                    seen0 = seen0 or (1 shl 10)
                }
                11 -> {
                    actionPage2ndBtnNameCallback = compositeDecoder.j(descriptor, 11, sq.o1_2, actionPage2ndBtnNameCallback)
                    seen0 = seen0 or (1 shl 11)
                }
                12 -> {
                    actionPage1stBtnActionCallback = compositeDecoder.j(descriptor, 12, sq.o1_2, actionPage1stBtnActionCallback)
                    seen0 = seen0 or (1 shl 12)
                }
                13 -> {
                    actionPage2ndBtnActionCallback = compositeDecoder.j(descriptor, 13, sq.o1_2, actionPage2ndBtnActionCallback)
                    seen0 = seen0 or (1 shl 13)
                }
                14 -> {
                    actionPage1stBtnUrlCallback = compositeDecoder.j(descriptor, 14, sq.o1_2, actionPage1stBtnUrlCallback)
                    seen0 = seen0 or (1 shl 14)
                }
                15 -> {
                    actionPage2ndBtnUrlCallback = compositeDecoder.j(descriptor, 15, sq.o1_2, actionPage2ndBtnUrlCallback)
                    seen0 = seen0 or (1 shl 15)
                }
                // Index 16 sets 1 shl 16 = 65536, so input holding indices 0, 8 and 16 leaves
                // seen0 = 1 + 256 + 65536 = 65793.
                16 -> {
                    crossAppSsoEnable1stBtnCallback = compositeDecoder.j(descriptor, 16, sq.f_2, crossAppSsoEnable1stBtnCallback)
                    seen0 = seen0 or (1 shl 16)
                }
                17 -> {
                    crossAppSsoEnable2ndBtnCallback = compositeDecoder.j(descriptor, 17, sq.f_2, crossAppSsoEnable2ndBtnCallback)
                    seen0 = seen0 or (1 shl 17)
                }
                18 -> {
                    crossAppSsoDisplaynameFirstBtnCallback = compositeDecoder.j(descriptor, 18, sq.o1_2, crossAppSsoDisplaynameFirstBtnCallback)
                    seen0 = seen0 or (1 shl 18)
                }
                19 -> {
                    crossAppSsoDisplaynameSecondBtnCallback = compositeDecoder.j(descriptor, 19, sq.o1_2, crossAppSsoDisplaynameSecondBtnCallback)
                    seen0 = seen0 or (1 shl 19)
                }
                // Index 20 sets 1 shl 20 = 1048576; indices 20 and 21 are booleans read with
                // sq.f_2 like indices 16 and 17.
                20 -> {
                    actionPage1stBtnCloseWindowAfterClickCallback = compositeDecoder.j(descriptor, 20, sq.f_2, actionPage1stBtnCloseWindowAfterClickCallback)
                    seen0 = seen0 or (1 shl 20)
                }
                21 -> {
                    actionPage2ndBtnCloseWindowAfterClickCallback = compositeDecoder.j(descriptor, 21, sq.f_2, actionPage2ndBtnCloseWindowAfterClickCallback)
                    seen0 = seen0 or (1 shl 21)
                }
                22 -> {
                    pageTitleCallback = compositeDecoder.j(descriptor, 22, sq.o1_2, pageTitleCallback)
                    seen0 = seen0 or (1 shl 22)
                }
                23 -> {
                    pageSubtitleCallback = compositeDecoder.j(descriptor, 23, sq.o1_2, pageSubtitleCallback)
                    seen0 = seen0 or (1 shl 23)
                }
                // Index 24 sets 1 shl 24 = 16777216, still a positive Int; only index 31 reaches
                // the sign bit.
                24 -> {
                    pageDescriptionCallback = compositeDecoder.j(descriptor, 24, sq.o1_2, pageDescriptionCallback)
                    seen0 = seen0 or (1 shl 24)
                }
                25 -> {
                    promoCodeOnlyToLoginUserCallback = compositeDecoder.j(descriptor, 25, sq.f_2, promoCodeOnlyToLoginUserCallback)
                    seen0 = seen0 or (1 shl 25)
                }
                26 -> {
                    promoCodeCallback = compositeDecoder.j(descriptor, 26, sq.o1_2, promoCodeCallback)
                    seen0 = seen0 or (1 shl 26)
                }
                27 -> {
                    promoCodeDisplayTypeCallback = compositeDecoder.j(descriptor, 27, sq.o1_2, promoCodeDisplayTypeCallback)
                    seen0 = seen0 or (1 shl 27)
                }
                28 -> {
                    footNoteCallback = compositeDecoder.j(descriptor, 28, sq.o1_2, footNoteCallback)
                    seen0 = seen0 or (1 shl 28)
                }
                29 -> {
                    categoryIdCallback = compositeDecoder.j(descriptor, 29, sq.o1_2, categoryIdCallback)
                    seen0 = seen0 or (1 shl 29)
                }
                30 -> {
                    categoryAssignedAreaCallback = compositeDecoder.j(descriptor, 30, sq.o1_2, categoryAssignedAreaCallback)
                    seen0 = seen0 or (1 shl 30)
                }
                // 1 shl 31 is the sign bit, Int.MIN_VALUE, so seen0 turns negative whenever index
                // 31 is read. The mask is only combined with or, so the sign does not disturb the
                // other bits.
                31 -> {
                    crossAppSsoEnableCallback = compositeDecoder.j(descriptor, 31, sq.f_2, crossAppSsoEnableCallback)
                    seen0 = seen0 or (1 shl 31)
                }
                // From here on the bits go into seen1. Index 32 sets 1 shl 0 = 1 in seen1 and not
                // bit 32 in seen0, because on an Int the shift count wraps and 1 shl 32 equals 1.
                32 -> {
                    crossAppSsoDisplaynameCallback = compositeDecoder.j(descriptor, 32, sq.o1_2, crossAppSsoDisplaynameCallback)
                    seen1 = seen1 or (1 shl 0)
                }
                33 -> {
                    rnComponentNameCallback = compositeDecoder.j(descriptor, 33, sq.o1_2, rnComponentNameCallback)
                    seen1 = seen1 or (1 shl 1)
                }
                34 -> {
                    rnTitleCallback = compositeDecoder.j(descriptor, 34, sq.o1_2, rnTitleCallback)
                    seen1 = seen1 or (1 shl 2)
                }
                // Index 35 decodes with tq.l_2 into the tq.j? local and sets seen1 bit 3, which is
                // 8.
                35 -> {
                    rnInitPropsCallback = compositeDecoder.j(descriptor, 35, tq.l_2, rnInitPropsCallback)
                    seen1 = seen1 or (1 shl 3)
                }
                36 -> {
                    isVipOnly1stBtnOnCallback = compositeDecoder.j(descriptor, 36, sq.f_2, isVipOnly1stBtnOnCallback)
                    seen1 = seen1 or (1 shl 4)
                }
                // Index 37 is the highest and sets seen1 bit 5, which is 32, so input holding
                // every field gives seen1 = 63 and seen0 = -1, with all 32 bits set.
                37 -> {
                    isVipOnly2ndBtnOnCallback = compositeDecoder.j(descriptor, 37, sq.f_2, isVipOnly2ndBtnOnCallback)
                    seen1 = seen1 or (1 shl 5)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Called once, after the loop has seen index -1 and before the constructor runs.
        compositeDecoder.b(descriptor)

        // The two masks come first, then the 38 values in index order 0 to 37. For example, input
        // with only indices 1 and 33 passes seen0 = 2 and seen1 = 2, with
        // userNotLoggedInBehaviorCallback and rnComponentNameCallback set and every other value
        // null.
        return ProductLayoutOptions(
            seen0,
            seen1,
            crossAppSsoPassHashUidCallback,
            userNotLoggedInBehaviorCallback,
            webviewBackBtnJsFuncCallback,
            webviewUseDiscoveryBrowserCallback,
            webviewBackBtnModeCallback,
            webviewRestoreCookiesCallback,
            webviewRefreshSeesionidCallback,
            deviceCodeFlowEnableCallback,
            hookedExternalOpenURLsCallback,
            actionPageTypeCallback,
            actionPage1stBtnNameCallback,
            actionPage2ndBtnNameCallback,
            actionPage1stBtnActionCallback,
            actionPage2ndBtnActionCallback,
            actionPage1stBtnUrlCallback,
            actionPage2ndBtnUrlCallback,
            crossAppSsoEnable1stBtnCallback,
            crossAppSsoEnable2ndBtnCallback,
            crossAppSsoDisplaynameFirstBtnCallback,
            crossAppSsoDisplaynameSecondBtnCallback,
            actionPage1stBtnCloseWindowAfterClickCallback,
            actionPage2ndBtnCloseWindowAfterClickCallback,
            pageTitleCallback,
            pageSubtitleCallback,
            pageDescriptionCallback,
            promoCodeOnlyToLoginUserCallback,
            promoCodeCallback,
            promoCodeDisplayTypeCallback,
            footNoteCallback,
            categoryIdCallback,
            categoryAssignedAreaCallback,
            crossAppSsoEnableCallback,
            crossAppSsoDisplaynameCallback,
            rnComponentNameCallback,
            rnTitleCallback,
            rnInitPropsCallback,
            isVipOnly1stBtnOnCallback,
            isVipOnly2ndBtnOnCallback
        )
    }

    /**
     * Fields are checked in index order 0 to 37. With compositeEncoder.e(descriptor) false, a
     * field equal to its comparison value is skipped; for example, a pageTitle of "" is not
     * written but "Sale" is.
     */
    override fun serialize(encoder: rq.d_2, value: ProductLayoutOptions) {
        val descriptor = descriptor
        val compositeEncoder = encoder.a(descriptor)
        val serializerArray = ProductLayoutOptions.serializers
        // For this field and the other booleans compared with false, a false value is left out
        // unless compositeEncoder.e(descriptor) is true.
        if (compositeEncoder.e(descriptor) || value.crossAppSsoPassHashUid != false) {
            compositeEncoder.m(descriptor, 0, sq.f_2, value.crossAppSsoPassHashUid)
        }
        // String fields are compared with "", so an empty string is skipped, while a single space
        // differs from "" and is written.
        if (compositeEncoder.e(descriptor) || value.userNotLoggedInBehavior != "") {
            compositeEncoder.m(descriptor, 1, sq.o1_2, value.userNotLoggedInBehavior)
        }
        if (compositeEncoder.e(descriptor) || value.webviewBackBtnJsFunc != "") {
            compositeEncoder.m(descriptor, 2, sq.o1_2, value.webviewBackBtnJsFunc)
        }
        if (compositeEncoder.e(descriptor) || value.webviewUseDiscoveryBrowser != false) {
            compositeEncoder.m(descriptor, 3, sq.f_2, value.webviewUseDiscoveryBrowser)
        }
        if (compositeEncoder.e(descriptor) || value.webviewBackBtnMode != "") {
            compositeEncoder.m(descriptor, 4, sq.o1_2, value.webviewBackBtnMode)
        }
        if (compositeEncoder.e(descriptor) || value.webviewRestoreCookies != false) {
            compositeEncoder.m(descriptor, 5, sq.f_2, value.webviewRestoreCookies)
        }
        // Unlike the other booleans, webviewRefreshSeesionid is compared with true, so true is
        // skipped and m is called for false even when compositeEncoder.e(descriptor) is false.
        if (compositeEncoder.e(descriptor) || value.webviewRefreshSeesionid != true) {
            compositeEncoder.m(descriptor, 6, sq.f_2, value.webviewRefreshSeesionid)
        }
        if (compositeEncoder.e(descriptor) || value.deviceCodeFlowEnable != false) {
            compositeEncoder.m(descriptor, 7, sq.f_2, value.deviceCodeFlowEnable)
        }
        // The list is compared by content with emptyList(), so any empty list is skipped and a
        // list with one entry is written, using serializerArray[8] as deserialize does.
        if (compositeEncoder.e(descriptor) || value.hookedExternalOpenURLs != emptyList<String>()) {
            compositeEncoder.m(descriptor, 8, serializerArray[8], value.hookedExternalOpenURLs)
        }
        if (compositeEncoder.e(descriptor) || value.actionPageType != "") {
            compositeEncoder.m(descriptor, 9, sq.o1_2, value.actionPageType)
        }
        if (compositeEncoder.e(descriptor) || value.actionPage1stBtnName != "") {
            compositeEncoder.m(descriptor, 10, sq.o1_2, value.actionPage1stBtnName)
        }
        if (compositeEncoder.e(descriptor) || value.actionPage2ndBtnName != "") {
            compositeEncoder.m(descriptor, 11, sq.o1_2, value.actionPage2ndBtnName)
        }
        if (compositeEncoder.e(descriptor) || value.actionPage1stBtnAction != "") {
            compositeEncoder.m(descriptor, 12, sq.o1_2, value.actionPage1stBtnAction)
        }
        if (compositeEncoder.e(descriptor) || value.actionPage2ndBtnAction != "") {
            compositeEncoder.m(descriptor, 13, sq.o1_2, value.actionPage2ndBtnAction)
        }
        if (compositeEncoder.e(descriptor) || value.actionPage1stBtnUrl != "") {
            compositeEncoder.m(descriptor, 14, sq.o1_2, value.actionPage1stBtnUrl)
        }
        if (compositeEncoder.e(descriptor) || value.actionPage2ndBtnUrl != "") {
            compositeEncoder.m(descriptor, 15, sq.o1_2, value.actionPage2ndBtnUrl)
        }
        if (compositeEncoder.e(descriptor) || value.crossAppSsoEnable1stBtn != false) {
            compositeEncoder.m(descriptor, 16, sq.f_2, value.crossAppSsoEnable1stBtn)
        }
        if (compositeEncoder.e(descriptor) || value.crossAppSsoEnable2ndBtn != false) {
            compositeEncoder.m(descriptor, 17, sq.f_2, value.crossAppSsoEnable2ndBtn)
        }
        if (compositeEncoder.e(descriptor) || value.crossAppSsoDisplaynameFirstBtn != "") {
            compositeEncoder.m(descriptor, 18, sq.o1_2, value.crossAppSsoDisplaynameFirstBtn)
        }
        if (compositeEncoder.e(descriptor) || value.crossAppSsoDisplaynameSecondBtn != "") {
            compositeEncoder.m(descriptor, 19, sq.o1_2, value.crossAppSsoDisplaynameSecondBtn)
        }
        if (compositeEncoder.e(descriptor) || value.actionPage1stBtnCloseWindowAfterClick != false) {
            compositeEncoder.m(descriptor, 20, sq.f_2, value.actionPage1stBtnCloseWindowAfterClick)
        }
        if (compositeEncoder.e(descriptor) || value.actionPage2ndBtnCloseWindowAfterClick != false) {
            compositeEncoder.m(descriptor, 21, sq.f_2, value.actionPage2ndBtnCloseWindowAfterClick)
        }
        if (compositeEncoder.e(descriptor) || value.pageTitle != "") {
            compositeEncoder.m(descriptor, 22, sq.o1_2, value.pageTitle)
        }
        if (compositeEncoder.e(descriptor) || value.pageSubtitle != "") {
            compositeEncoder.m(descriptor, 23, sq.o1_2, value.pageSubtitle)
        }
        if (compositeEncoder.e(descriptor) || value.pageDescription != "") {
            compositeEncoder.m(descriptor, 24, sq.o1_2, value.pageDescription)
        }
        if (compositeEncoder.e(descriptor) || value.promoCodeOnlyToLoginUser != false) {
            compositeEncoder.m(descriptor, 25, sq.f_2, value.promoCodeOnlyToLoginUser)
        }
        if (compositeEncoder.e(descriptor) || value.promoCode != "") {
            compositeEncoder.m(descriptor, 26, sq.o1_2, value.promoCode)
        }
        if (compositeEncoder.e(descriptor) || value.promoCodeDisplayType != "") {
            compositeEncoder.m(descriptor, 27, sq.o1_2, value.promoCodeDisplayType)
        }
        if (compositeEncoder.e(descriptor) || value.footNote != "") {
            compositeEncoder.m(descriptor, 28, sq.o1_2, value.footNote)
        }

        // categoryId and categoryAssignedArea, at indices 29 and 30, follow the string rule, so ""
        // is skipped.
        if (compositeEncoder.e(descriptor) || value.categoryId != "") {
            compositeEncoder.m(descriptor, 29, sq.o1_2, value.categoryId)
        }
        if (compositeEncoder.e(descriptor) || value.categoryAssignedArea != "") {
            compositeEncoder.m(descriptor, 30, sq.o1_2, value.categoryAssignedArea)
        }

        // Index 31 is the last field counted in seen0 during deserialize; here it follows the same
        // false rule as the other booleans.
        if (compositeEncoder.e(descriptor) || value.crossAppSsoEnable != false) {
            compositeEncoder.m(descriptor, 31, sq.f_2, value.crossAppSsoEnable)
        }
        if (compositeEncoder.e(descriptor) || value.crossAppSsoDisplayname != "") {
            compositeEncoder.m(descriptor, 32, sq.o1_2, value.crossAppSsoDisplayname)
        }
        if (compositeEncoder.e(descriptor) || value.rnComponentName != "") {
            compositeEncoder.m(descriptor, 33, sq.o1_2, value.rnComponentName)
        }
        if (compositeEncoder.e(descriptor) || value.rnTitle != "") {
            compositeEncoder.m(descriptor, 34, sq.o1_2, value.rnTitle)
        }
        // rnInitProps is the only field compared with null, so any non-null value is written with
        // tq.l_2.
        if (compositeEncoder.e(descriptor) || value.rnInitProps != null) {
            compositeEncoder.m(descriptor, 35, tq.l_2, value.rnInitProps)
        }
        // Indices 36 and 37 write vipOnly1stBtn and vipOnly2ndBtn, the values that deserialize
        // reads into isVipOnly1stBtnOnCallback and isVipOnly2ndBtnOnCallback.
        if (compositeEncoder.e(descriptor) || value.vipOnly1stBtn != false) {
            compositeEncoder.m(descriptor, 36, sq.f_2, value.vipOnly1stBtn)
        }
        if (compositeEncoder.e(descriptor) || value.vipOnly2ndBtn != false) {
            compositeEncoder.m(descriptor, 37, sq.f_2, value.vipOnly2ndBtn)
        }
        // Called after all 38 checks, even when none of them called m.
        compositeEncoder.b(descriptor)
    }

    /**
     * Returns sq.z0_2.b, the same value that FilterSerializer returns.
     */
    override fun typeParametersSerializers(): Array<oq.a_2<*>> =
        sq.z0_2.b
}
