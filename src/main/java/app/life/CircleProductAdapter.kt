/*
 * Feeds a RecyclerView with one category's products, and lays out every row the same way because
 * the view type comes from the category metadata, not from each product. getItemViewType picks the
 * type, onCreateViewHolder inflates the matching holder, and onBindViewHolder hands that holder
 * the product, metadata, position, label prefix and optional click callback. The ad-card layout is
 * filled in here directly rather than by its holder.
 */
package app.life

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.click.DismissAction
import app.filter2.ClickBinder
import app.telecom.billing.ClickHandler
import com.pelvotec.ui.circle.EmptyViewHolder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryMetadata
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct

class CircleProductAdapter(
    val products: List<CategoryProduct>?,
    val metadata: CategoryMetadata?,
    val callback: DismissAction? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Always empty, and passed unchanged to every holder's bind call as its key prefix.
     */
    val keyPrefix : String = ""


    /**
     * A null product list shows no rows.
     */
    override fun getItemCount() = products?.size ?: 0

    /**
     * Position is not used, so all rows share one type. For example, layout ordinal 2 gives view
     * type 1, which onCreateViewHolder turns into a CircleCardHolder, and an unmatched ordinal
     * gives -1 and an empty placeholder view.
     */
    override fun getItemViewType(position: Int): Int {
        // Maps the layout type to the view types created in onCreateViewHolder
        return when (CategoryLayoutType.parseHttpMethod(metadata?.category_layout_type).ordinal) {
            1 -> 0
            2 -> 1
            3 -> 2
            11 -> 3
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = products?.getOrNull(position)
        // A display name such as Deals becomes the prefix Deals_, while a null or empty name gives
        // no prefix.
        val prefix = metadata?.display_name?.takeIf { it.isNotEmpty() }?.plus("_") ?: ""
        // Wraps the callback as a no-argument function returning Unit, or leaves it null when no
        // callback was given.
        val onClick = callback?.let { action -> { action.invoke(); Unit } }
        // An EmptyViewHolder matches no branch and is left unbound.
        when (holder) {
            is CircleCardHolder -> holder.bindItem(data, metadata, position, prefix, keyPrefix, onClick)
            is ProductGridHolder -> holder.bind(data, metadata, position, prefix, keyPrefix, onClick)
            is ProductListHolder -> holder.bind(data, metadata, position, prefix, keyPrefix, onClick)
            is CardViewHolder -> {
                val context = holder.itemView
                Glide.with(context.context)
                    .load(data?.prod_images_ratio1x1?.firstOrNull())
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_img)
                    .into(holder.coverImage)

                holder.titleView.text = data?.prod_name
                holder.contentView.text = data?.prod_short_description
                val statusView = holder.statusView
                statusView.text = data?.subscription_data?.subscription_mode_text
                // Mode N greys the status text and its end drawable; any other mode, including
                // null data, uses the primary colour.
                if (data?.subscription_data?.subscription_mode == "N") {
                    statusView.setTextColor(ContextCompat.getColor(context.context, R.color.parking_apply_status_gray))
                    statusView.compoundDrawablesRelative[2]?.setTint(ContextCompat.getColor(context.context, R.color.parking_apply_status_gray))
                } else {
                    statusView.setTextColor(ContextCompat.getColor(context.context, R.color.colorPrimary))
                    statusView.compoundDrawablesRelative[2]?.setTint(ContextCompat.getColor(context.context, R.color.colorPrimary))
                }

                // Binds the click to the whole item view with handler kind 3.
                ClickBinder.bind(ClickHandler(position, 3, metadata, data, holder), context)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ProductGridHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_telecom_1x1_price, parent, false))
            1 -> CircleCardHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_telecom_1x1_desc, parent, false))
            2 -> ProductListHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_telecom_2x3_desc, parent, false))
            3 -> CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_circle_ad_digital, parent, false))
            else -> EmptyViewHolder(View(parent.context))
        }
    }


}
