/*
 * Row model for the micro-payment list, where type decides which view holder the adapter builds.
 */
package com.pelvotec.ui.bill

data class MicroDataModel(
    val data: String? = "",
    val payType: String? = "",
    val serviceItem: String? = "",
    val servicePhone: String? = "",
    val amount: String? = "",
    var isBillConsolidation: Boolean = false,
    val type: Int = TYPE_CONTENT_TITLE

) {
    companion object {
        /**
         * The adapter compares view types against the literal 1, so this value and that check must
         * stay equal.
         */
        const val TYPE_TOTAL_AMOUNT = 1
        const val TYPE_CONTENT_TITLE = 0
    }
}
