/*
 * Shows one category's products as a row of cards, using the same layout for every row, chosen
 * from the category's layout type string. getItemViewType turns that string into a code from 1 to
 * 4. onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills the holder
 * made for the same code, so the two methods must stay in step. Codes 1 to 3 pass binding to
 * ProductCardHolder.bindProduct. Code 4 binds a digital service row here and attaches a click
 * handler. Metadata, products and groupName are fixed at construction, so new data needs a new
 * adapter.
 */
package app.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.filter2.ClickBinder
import app.telecom.billing.ClickHandler
import com.pelvotec.ui.circle.EmptyViewHolder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class CircleCategoryAdapter(

    val categoryMetadata: CirclePageResponse.Data.CategoryMetadata?,
    val products: List<CirclePageResponse.Data.CategoryProduct>?,
    val groupName: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null product list counts as zero rows, so onBindViewHolder is never reached with null
     * products.
     */
    override fun getItemCount(): Int {
        return this.products?.size ?: 0
    }

    /**
     * The code depends only on the category and not on position, so all rows share one layout.
     * Matching is exact and case-sensitive, and a null or unknown string falls back to 1. For
     * example, "DIGITAL_SERVICE" gives 4, while "STANDARD_1x1_TITLE_PRICE" with a lower-case x
     * matches no branch and also gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (categoryMetadata?.category_layout_type) {
            "STANDARD_1X1_TITLE_PRICE" -> 1
            "STANDARD_1x1_TITLE_DESC" -> 2
            "STANDARD_2x3_TITLE_DESC" -> 3
            "DIGITAL_SERVICE" -> 4
            else -> 1
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The type is computed again instead of read from the holder. This gives the same code the
        // holder was created with, because the type is constant for the adapter.
        val viewType = getItemViewType(position)
        val groupName = this.groupName
        val category = this.categoryMetadata
        val products = this.products

        when (viewType) {
            1 -> {
                // The cast holds because onCreateViewHolder builds a ProductCardHolder for codes
                // 1, 2 and 3. Position is within range because getItemCount uses the same list.
                val product = products?.get(position)
                (holder as ProductCardHolder)
                holder.bindProduct(product, category, groupName, position)
            }

            2 -> {
                val product = products?.get(position)
                (holder as ProductCardHolder)
                holder.bindProduct(product, category, groupName, position)
            }

            3 -> {
                val product = products?.get(position)
                (holder as ProductCardHolder)
                holder.bindProduct(product, category, groupName, position)
            }

            4 -> {
                val product = products?.get(position)
                (holder as ProductViewHolder).run {
                    // The subscription mode text is shown as is, while its colour below depends on
                    // the mode code.
                    status.setText(product?.subscription_data?.subscription_mode_text)

                    // getOrNull(0) keeps a missing or empty 1x1 image list from throwing, and the
                    // default image is set as the placeholder.
                    Glide.with(itemView.context)
                        .load(product?.prod_images_ratio1x1?.getOrNull(0))
                        .centerCrop()
                        .placeholder(R.drawable.ic_default_img)
                        .into(cover)

                    title.text = product?.prod_name
                    content.text = product?.prod_short_description


                    // Only mode "N" is shown in gray. Any other value, including a null mode or
                    // missing subscription data, takes the primary colour.
                    if (product?.subscription_data?.subscription_mode == "N") {
                        status.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.parking_apply_status_gray
                            )
                        )
                        // Index 2 of compoundDrawablesRelative is the end drawable. The safe call
                        // skips tinting when no end icon is set, so the icon colour follows the
                        // text colour.
                        status.compoundDrawablesRelative
                            .getOrNull(2)
                            ?.setTint(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.parking_apply_status_gray
                                )
                            )
                    } else {
                        status.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorPrimary
                            )
                        )
                        status.compoundDrawablesRelative
                            .getOrNull(2)
                            ?.setTint(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.colorPrimary
                                )
                            )
                    }
                    // The listener is rebound on every bind, so a recycled row always carries its
                    // current product and position.
                    ClickBinder.bind(
                        ClickHandler(
                            category,
                            product,
                            position,
                            holder,
                            1
                        ), itemView
                    )
                }
            }
        }
    }

    /**
     * Codes 1 and 2 share the square layout, code 3 uses the rectangle layout and code 4 the
     * digital layout.
     */
    override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = group.context

        when (viewType) {
            1 -> {
                return ProductCardHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_circle_ad_square, group, false),
                    false
                )
            }

            2 -> {
                return ProductCardHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_circle_ad_square, group, false),
                    false
                )
            }

            3 -> {
                return ProductCardHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_circle_ad_rectangle, group, false),
                    false
                )
            }

            4 -> {
                return ProductViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_circle_ad_digital, group, false)
                )
            }
        }
        // A code outside 1 to 4 gets an empty holder around a bare View. getItemViewType never
        // produces such a code as written.
        return EmptyViewHolder(View(context))
    }
}
