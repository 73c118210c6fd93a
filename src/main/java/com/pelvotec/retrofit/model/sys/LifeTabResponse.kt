/*
 * Holds a nullable list of tab categories, each with a mutable selection flag that starts false.
 */
package com.pelvotec.retrofit.model.sys

data class LifeTabResponse(
    val categories: List<LifeTab>?
) {
    data class LifeTab(
        val API: String = "",
        val category_id: String = "",
        val display_name: String = "",
        var isSelect: Boolean = false
    )
}
