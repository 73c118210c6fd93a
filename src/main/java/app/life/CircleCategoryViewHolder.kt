/*
 * Shows one category section of a circle page: a title, a horizontal product row capped to the
 * homepage limit, an optional banner, a more link and an add-service button. The view lookups and
 * list setup run once per holder in init. bindData replaces the adapter, visibilities and click
 * handlers on each bind, so a reused holder shows only the new section.
 */
package app.life

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils
import com.pelvotec.extension.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.component.SpacesItemDecoration
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class CircleCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview)
    val titleTextView: TextView = itemView.findViewById(R.id.title)
    val more: TextView = itemView.findViewById(R.id.more)
    val btnAddService: TextView = itemView.findViewById(R.id.btn_add_service)
    val btnMore: View = itemView.findViewById(R.id.group_more)
    val banner: ImageView = itemView.findViewById(R.id.banner)

    init {
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // The decoration is added once here, because adding it on every bind would stack the
        // spacing on reused holders.
        recyclerView.addItemDecoration(SpacesItemDecoration(AppUtils.dpToPx(10)))
    }

    fun bindData(ss: CirclePageResponse.Data) {
        titleTextView.text = ss.category_metadata?.display_name
        // A missing or non-positive limit shows every product. For example, a limit of 3 keeps
        // only indexes 0 to 2.
        val maxAmount = ss.category_metadata?.max_amount_on_homepage ?: 0
        val itemsList = if (maxAmount > 0) {
            ss.category_products?.filterIndexed { index, _ -> index < maxAmount }
        } else {
            ss.category_products
        }
        recyclerView.adapter = CircleProductAdapter(itemsList, ss.category_metadata)

        // INVISIBLE rather than GONE keeps the space of the more group in the header.
        btnMore.visibility = if (ss.category_metadata?.see_more_btn == true) View.VISIBLE else View.INVISIBLE

        banner.visibility = if (ss.category_metadata?.banner_image.isNullOrEmpty()) View.GONE else View.VISIBLE

        Glide.with(itemView.context)
            .load(ss.category_metadata?.banner_image)
            .s(R.drawable.ic_default_img_rectangle)
            .into(banner)

        btnAddService.visibility = if (ss.category_metadata?.isAddService == true) View.VISIBLE else View.GONE
        btnAddService.setOnSingleClickListener {
            OpenUrlUtils.openAppAdService(it.context)
        }

        more.setOnSingleClickListener {
            // Without metadata the tap does nothing, and null text fields are passed on as empty
            // strings.
            ss.category_metadata?.let { metadata ->
                OpenUrlUtils.openLifeCategory2(it.context, UrlLaunchParams(
                    category_id = metadata.category_id,
                    model_metadata = metadata.model_metadata.orEmpty(),
                    display_name = metadata.display_name.orEmpty(),
                    display_type = metadata.display_type.orEmpty()
                ))
            }
        }
    }
}
