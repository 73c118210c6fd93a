/*
 * Holds a nullable list of categories, each with strings defaulting to empty.
 */
package com.pelvotec.retrofit.model.sys

data class TelecomCircleSortResponse(
    val categories: List<TelecomCuration>?
) {
    data class TelecomCuration(
        val API: String = "",
        val category_id: String = "",
        val display_name: String = "",
        var isSelect: Boolean = false,
        val paidtype: String = "")
}
