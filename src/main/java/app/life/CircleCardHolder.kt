/*
 * Binds one product and its section metadata onto a card view. It loads the product's first 1x1
 * image with Glide, fills the title (kept to one line) and the short description, and picks
 * whether the share icon or a status label shows from the metadata. It then hands a
 * ProductCardClickHandler with kind 0 to ClickBinder. Kind 0 is the branch that casts the holder
 * back to CircleCardHolder.
 */
package app.life

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.filter2.ClickBinder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.R.id as IdR
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryMetadata
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct
import androidx.recyclerview.widget.RecyclerView

class CircleCardHolder(view: View) : RecyclerView.ViewHolder(view) {

    val image: ImageView = view.findViewById(IdR.image)
    val title: TextView = view.findViewById(IdR.title)
    val content: TextView = view.findViewById(IdR.content)
    val status: TextView = view.findViewById(IdR.status)
    val share: ImageView = view.findViewById(IdR.share)

    fun bindItem(
        product: CategoryProduct?,
        metadata: CategoryMetadata?,
        position: Int,
        parentTrackName: String,
        source: String? = "",
        onClick: (() -> Unit)? = null
    ){
        // Empty when metadata or its display_name is null; it becomes the trackName passed to the
        // click handler.
        val trackName = metadata?.display_name ?: ""

        Glide.with(itemView.context)
            .load(product?.prod_images_ratio1x1?.firstOrNull())
            .c()
            .s(R.drawable.ic_default_img)
            .into(image)

        title.text = product?.prod_name
        title.maxLines = 1
        content.text = product?.prod_short_description

        // Only an explicit true shows the icon, so null metadata or a null share_link hides it.
        share.visibility = if (metadata?.share_link == true) View.VISIBLE else View.GONE
        share.setOnClickListener { shareProduct(itemView.context, product, metadata) }

        // When neither id matches, including null metadata, the else branch runs.
        val isTeleCompany = metadata?.id == "telecomsales_ga"
        val isRenewPlan = metadata?.id == "telecomsales_renew"

        // Telecom sales sections show a status label instead of the share button
        if (isTeleCompany) {
            share.visibility = View.GONE
            status.visibility = View.VISIBLE
            status.text = "看更多"
        } else if (isRenewPlan) {
            share.visibility = View.GONE
            status.visibility = View.VISIBLE
            status.text = "方案詳情"
        } else {
            // Holders are recycled, so this reset stops a view last bound to a telecom section
            // from keeping that label.
            status.visibility = View.GONE
            status.text = ""
        }

        // Kind 0 must stay paired with this holder, because the handler casts to CircleCardHolder
        // before doing anything else.
        ClickBinder.bind(ProductCardClickHandler(
            kind = 0,
            product = product,
            holder = this,
            trackName = trackName,
            metadata = metadata,
            parentTrackName = parentTrackName,
            position = position,
            source = source,
            onClick = onClick
        ), itemView)
    }

}
