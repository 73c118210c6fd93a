/*
 * Shows circle page data in a RecyclerView in one of two modes. When the list holds exactly one
 * entry, each row is one of that entry's category products, and the entry's layout type picks a
 * square or rectangle card. Otherwise each row is a whole entry shown as a banner list.
 * getItemViewType yields a view type that onCreateViewHolder maps to a holder and layout, and
 * onBindViewHolder then branches on the holder's class.
 */
package app.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvotec.ui.circle.EmptyViewHolder
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import androidx.recyclerview.widget.RecyclerView

class CirclePageAdapter(
    var list: List<CirclePageResponse.Data> = emptyList(),
    var partnerPrefix: String? = ""
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // In single-entry mode rows are products, so one entry with 5 products gives 5 rows and
        // null products give 0 rows; two entries give 2 rows.
        return if (list.size == 1) list[0].category_products?.size ?: 0 else list.size
    }

    override fun getItemViewType(position: Int): Int {
        if (list.size == 1) {
            // Missing metadata or layout type falls back to 2. View type 2 inflates the square
            // card and 3 the rectangle card; every layout value except the 2x3 one maps to 2.
            val categoryLayoutType: String = list[0].category_metadata?.category_layout_type ?: return 2
            when (categoryLayoutType) {
                "STANDARD_1X1_TITLE_PRICE" -> return 2
                "STANDARD_2x3_TITLE_DESC" -> return 3
                "STANDARD_1x1_TITLE_DESC" -> return 2
                else -> return 2
            }
        }
        // Multi-entry mode always uses type 1, the banner list holder.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CurationViewHolder) {
            holder.bind(list[position], partnerPrefix.orEmpty())
            return
        }

        if (holder is ProductCardHolder) {
            // Position indexes the first entry's product list, which is the same list getItemCount
            // counted.
            val product = list.getOrNull(0)?.category_products?.get(position)
            val categoryMetadata = list.getOrNull(0)?.category_metadata
            holder.bindProduct(
                product,
                categoryMetadata,
                groupName = partnerPrefix.orEmpty(),
                position = position
            )
            return
        }

        if (holder is ProductCardHolder) {
            val product = list.getOrNull(0)?.category_products?.get(position)
            val categoryMetadata = list.getOrNull(0)?.category_metadata
            holder.bindProduct(
                product,
                categoryMetadata,
                groupName = partnerPrefix.orEmpty(),
                position = position
            )
            return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> CurationViewHolder(inflater.inflate(R.layout.holder_circle_ad_banner_list, parent, false))
            2 -> ProductCardHolder(inflater.inflate(R.layout.item_circle_ad_square, parent, false), true)
            3 -> ProductCardHolder(inflater.inflate(R.layout.item_circle_ad_rectangle, parent, false), true)
            else -> EmptyViewHolder(View(parent.context))
        }
    }

}
