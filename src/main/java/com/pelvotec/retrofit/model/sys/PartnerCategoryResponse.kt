/*
 * Data classes for a partner category response: a template version, categories holding dated
 * sub-pages of items plus numeric filters, and a tab bar. Every field is nullable except the three
 * Tabbar fields, so callers must handle absent values at each level.
 */
package com.pelvotec.retrofit.model.sys

data class PartnerCategoryResponse(
    val ui_template_version: String?,
    val categories: List<Category>?,
    val tabbar: List<Tabbar>?
) {
    data class Category(
        val id: String?,
        val display_name: String?,
        val start_date: String?,
        val end_date: String?,
        val sub_pages: List<SubPage>?,
        val filter: List<Filter>?
    ) {
        data class Filter(
            val title: String?,
            val filter_type: String?,
            val min: Int?,
            val max: Int?
        )

        data class SubPage(
            val sub_page_name: String?,
            val sub_page_type: String?,
            val sub_page_banner: String?,
            var sub_page_items: List<SubPageItem>?
        ) {
            data class SubPageItem(
                val item_id: String?,
                val item_display_name: String?,
                val item_url: String?,
                val item_image: String?,
                val display_order: Int? = 999,
                val partner_prefix: String?,
                val open_type: String?,
                val enable_confirm_page: Boolean?
            )
        }
    }

    data class Tabbar(
        val name: String,
        val categoryId: String,
        val image: String
    )
}
