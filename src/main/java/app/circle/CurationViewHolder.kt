/*
 * Binds one curated category section: a title, a horizontal product row, an optional banner, a
 * see-more link and an add-service button. The layout manager and item spacing are set up once
 * when the holder is created. bind then runs on each reuse, builds a new CircleCategoryAdapter
 * over the first max_amount_on_homepage products and sets the click targets.
 */
package app.circle

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils
import app.filter2.ClickBinder
import app.tasks.ActionDispatcher2
import app.tasks.ClickHandler2
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.component.SpacesItemDecoration
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class CurationViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    companion object {
        const val INITIAL_VALUE: Int = 0
    }

    val recyclerView: RecyclerView = view.findViewById(R.id.recyclerview)
    val title = view.findViewById<TextView>(R.id.title)
    val more = view.findViewById<TextView>(R.id.more)
    val addServiceButton = view.findViewById<TextView>(R.id.btn_add_service)
    val groupMore = view.findViewById<View>(R.id.group_more)
    val bannerImage = view.findViewById<ImageView>(R.id.banner)

    /**
     * init runs once per holder. Adding the decoration in bind would stack extra spacing every
     * time the holder is reused.
     */
    init {
        val context = view.context
        recyclerView.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        val spaces = 10
        recyclerView.addItemDecoration(
            SpacesItemDecoration(AppUtils.dpToPx(spaces))
        )
    }

    fun bind(
        data: CirclePageResponse.Data,
        groupName: String,
    ) {
        title.text = data.category_metadata?.display_name
        // A missing or non-positive cap shows every product. For example, a cap of 4 with 7
        // products keeps indexes 0 to 3.
        val maxAmount = (data.category_metadata?.max_amount_on_homepage ?: INITIAL_VALUE)

        val products = if (
            maxAmount > INITIAL_VALUE
        ) data.category_products?.filterIndexed { index, _ -> index < maxAmount }
        else data.category_products

        val adapter = CircleCategoryAdapter(
            data.category_metadata,
            products,
            groupName
        )
        recyclerView.adapter = adapter
        // isInvisible keeps the see-more group's space in the layout, and a null flag hides it.
        groupMore.isInvisible = !(data.category_metadata?.see_more_btn ?: false)
        // The banner shows only for a non-empty URL, but Glide is called either way, so a reused
        // holder's old image request is replaced.
        bannerImage.isVisible = data.category_metadata?.banner_image.isNullOrEmpty().not()
        Glide.with(itemView.context)
            .load(data.category_metadata?.banner_image)
            .placeholder(R.drawable.ic_default_img_rectangle)
            .into(bannerImage)

        addServiceButton.isVisible =
            data.category_metadata?.isAddService ?: false

        // Both listeners are set again on each bind, so they act on this holder and the current
        // data.
        ClickBinder.bind(ActionDispatcher2(this, 12), addServiceButton)

        ClickBinder.bind(ClickHandler2(9, this, data), more)
    }
}
