/*
 * Row model for telecom bill lists; type selects one of four row kinds.
 */
package com.pelvotec.ui.bill

data class TelecomDataModel(
    val type: Int,
    val title: String?,
    val content: String?,
    val isRed: Boolean = false,
    var isBillConsolidation: Boolean = false
) {
    /**
     * Unlike MicroDataModel, the total row here uses 3 and the content title uses 2.
     */
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_CONTENT = 1
        const val TYPE_CONTENT_TITLE = 2
        const val TYPE_TOTAL_AMOUNT = 3

    }
}
