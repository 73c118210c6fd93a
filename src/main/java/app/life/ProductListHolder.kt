/*
 * Binds one product card in list form, with the first 2:3 image, name and short description, and
 * routes card clicks through ClickBinder to a ProductCardClickHandler tagged 2.
 */
package app.life

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filter2.ClickBinder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.R.id
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class ProductListHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(id.image)
    val title: TextView = view.findViewById(id.title)
    val content: TextView = view.findViewById(id.content)

    fun bind(
        dataItem: CirclePageResponse.Data.CategoryProduct?, categoryMetadata: CirclePageResponse.Data.CategoryMetadata?, index: Int,
        parentTrackName: String, rm: String? = "", onClick: (() -> Unit)? = null) {
        // Empty string when the category or its display_name is missing.
        val trackUp1 = categoryMetadata?.display_name ?: ""
        // Takes only the first 2:3 image; getOrNull keeps an empty list from throwing.
        Glide.with(itemView.context)
            .load(dataItem?.prod_images_ratio2x3?.getOrNull(0))
            .c()
            .s(R.drawable.ic_default_img)
            .into(image)

        title.text = dataItem?.prod_name
        content.text = dataItem?.prod_short_description
        // Carries the same tracking data as the grid card; the final 2 marks the list layout.
        ClickBinder.bindClick(
            ProductCardClickHandler(
                dataItem,
                this,
                trackUp1,
                categoryMetadata,
                parentTrackName,
                index,
                rm,
                onClick,
                2
            ),
            itemView
        )
    }
}
