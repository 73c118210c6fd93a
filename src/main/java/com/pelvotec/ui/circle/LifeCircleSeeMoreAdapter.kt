/*
 * Shows a category's content in a RecyclerView, with two modes chosen by how many categories
 * `list` holds. With exactly one category, each row is one of that category's products, drawn as a
 * square or rectangle card according to the category's layout type. With any other count, each row
 * is a whole category drawn by AdBannerListViewHolder. getItemViewType, getItemCount and
 * onBindViewHolder all branch on `list.size`, so together they decide what a row's position
 * indexes. `list` is a public var, and these overrides read it afresh on every call.
 */
package com.pelvotec.ui.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class LifeCircleSeeMoreAdapter(
    var list: List<CirclePageResponse.Data> = listOf(),
    private val groupName: String = ""
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_SUB_CATEGORY = 1
        const val TYPE_STANDARD_1x1 = 2
        const val TYPE_STANDARD_2x3 = 3
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on the list size, not on `position`, so every row in the adapter
        // has the same view type.
        return when (list.size) {
            1 -> {
                // A null metadata, a null layout type or an unlisted string falls to the else
                // branch, so for example "STANDARD_3x3" still gives a square card.
                when (list[0].category_metadata?.category_layout_type) {
                    "STANDARD_1X1_TITLE_PRICE" -> {
                        TYPE_STANDARD_1x1
                    }

                    "STANDARD_1x1_TITLE_DESC" -> {
                        TYPE_STANDARD_1x1
                    }

                    "STANDARD_2x3_TITLE_DESC" -> {
                        TYPE_STANDARD_2x3
                    }

                    else -> TYPE_STANDARD_1x1
                }
            }

            else -> {
                // This is also returned for an empty list, but getItemCount is then 0, so no row
                // asks for it.
                TYPE_SUB_CATEGORY
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SUB_CATEGORY -> {
                // Category rows inflate the banner-list layout, whose holder draws a whole
                // category.
                AdBannerListViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.holder_circle_ad_banner_list, parent, false)
                )
            }

            TYPE_STANDARD_1x1 -> {
                AdBannerListViewHolder.AdBannerListAdapter.SquareViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_circle_ad_square,
                        parent,
                        false
                    ), true
                )
            }

            TYPE_STANDARD_2x3 -> {
                AdBannerListViewHolder.AdBannerListAdapter.RectangleViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_circle_ad_rectangle,
                        parent,
                        false
                    ), true
                )
            }

            else -> {
                // This gives a blank plain View for any view type other than the three constants.
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AdBannerListViewHolder -> {
                // In sub-category mode, `position` indexes categories in `list`.
                holder.bind(list[position], this.groupName, position)
            }
            is AdBannerListViewHolder.AdBannerListAdapter.SquareViewHolder -> {
                // In single-category mode, `position` indexes the first category's products, and
                // each card also gets that category's metadata.
                holder.bind(list.getOrNull(0)?.category_products?.get(position), list.getOrNull(0)?.category_metadata, this.groupName, position)
            }
            is AdBannerListViewHolder.AdBannerListAdapter.RectangleViewHolder -> {
                holder.bind(list.getOrNull(0)?.category_products?.get(position), list.getOrNull(0)?.category_metadata, this.groupName, position)
            }
        }
    }

    /**
     * For example, one category with 5 products gives 5 rows, three categories give 3 rows, and
     * one category whose products are null gives 0 rows.
     */
    override fun getItemCount(): Int = when (list.size) {
        1 -> list[0].category_products?.size ?: 0
        else -> list.size
    }
}
