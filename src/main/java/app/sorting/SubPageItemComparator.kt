package app.sorting

import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse.Category.SubPage.SubPageItem
import app.life.CategoryBannerUi
import app.life.CategoryHeaderUi
import app.life.Pro360Item

/**
 * Orders by display_order, lowest first; an item without one goes first. Kinds 6 and 12 sort a sub
 * page's partner items, kind 13 the life tab's for-you rows by their category's display order.
 */
class SubPageItemComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = compareValues(displayOrder(first), displayOrder(second))

    private fun displayOrder(item: Any?): Int? = when (kind) {
        13 -> when (item) {
            is CategoryHeaderUi -> item.value?.category_metadata?.display_order
            is CategoryBannerUi -> item.value?.category_metadata?.display_order
            is Pro360Item -> item.value?.category_metadata?.display_order
            else -> null
        }
        else -> (item as SubPageItem?)?.display_order
    }
}
