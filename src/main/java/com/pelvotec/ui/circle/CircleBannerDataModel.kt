/*
 * Holds the data for one banner or page item in mutable fields with empty-string, zero or null
 * defaults. A type string chosen from the companion constants goes in type. The constants fall
 * into layout type strings, area type strings and one shortcut-area string. BannerAdapter reads
 * only imgUrl, product and metadata from it.
 */
package com.pelvotec.ui.circle

import com.pelvotec.retrofit.model.circle.CirclePageResponse

class CircleBannerDataModel(
    var type : String = "",
    var key : String? = "",
    var title: String? = "",
    var desc: String? = "",
    var price: Int? = 0,
    var torrolio:  Int? = 0,
    var imgUrl: String? = "",
    var product: CirclePageResponse.Data.CategoryProduct? = null,
    var metadata: CirclePageResponse.Data.CategoryMetadata? = null,
) {
    companion object{
        const val TYPE_EBM_BANNER = "BANNER_2X1_TITLE_PRICE"
        const val TYPE_CIRCLE_SHORTCUT = "CIRCLE_SHORTCUT_TITLE_IMAGE"
        const val TYPE_1X1_PRICE = "STANDARD_1X1_TITLE_PRICE"
        /**
         * The literal text of these two values uses a lowercase "x", unlike the 1X1 price type.
         * Kotlin string comparison is case-sensitive, so the values must stay exactly as written.
         */
        const val TYPE_1X1_DESC = "STANDARD_1x1_TITLE_DESC"
        const val TYPE_2X3_DESC = "STANDARD_2x3_TITLE_DESC"
        const val TYPE_BAR_LINE_TITLE = "BAR_LINE_TITLE"

        const val AREA_LIFE_CIRCLE_TYPE = "LIFE_CIRCLE"
        const val AREA_TELECOM_PREPIAD_TYPE = "TELECOM_PREPAID"
        const val AREA_TELECOM_POSTPIAD_TYPE = "TELECOM_POSTPAID"

        const val AREA_SHORT_CUT = "SHORT_CUT_AREA"
    }
}
