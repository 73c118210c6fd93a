/*
 * Binds one product card in grid form: a status mask, the first 1:1 image, name, prices, coin
 * amount and optional tag and share views, all driven by the product and its category metadata.
 * Card clicks go through ClickBinder to a ProductCardClickHandler holding tracking data and layout
 * code 1, where ProductListHolder passes 2. Every optional view has its visibility set on each
 * bind, so a recycled holder does not keep an earlier item's state.
 */
package app.life

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils
import app.config.SessionState
import app.filter2.ClickBinder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.R.id
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class ProductGridHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(id.image)
    val title: TextView = view.findViewById(id.title)
    val price: TextView = view.findViewById(id.price)
    /**
     * The torroLio views are bound to the f_coin layout ids and show the product's f_coin amount.
     */
    val torroLio: TextView = view.findViewById(id.f_coin)
    val torroLioIcon: ImageView = view.findViewById(id.f_coin_icon)
    val plus: View = view.findViewById(id.plus)
    val share: ImageView = view.findViewById(id.share)
    val mask: ImageView = view.findViewById(id.mask)
    val originPrice: TextView = view.findViewById(id.origin_price)
    val torroLioTag: ImageView = view.findViewById(id.f_coin_tag)

    /**
     * A null dataItem or categoryMetadata still binds, leaving prices and coins hidden; rm and
     * onClick go only to the click handler.
     */
    fun bind(
        dataItem: CirclePageResponse.Data.CategoryProduct?, categoryMetadata: CirclePageResponse.Data.CategoryMetadata?, index: Int,
        parentTrackName: String, rm: String? = "", onClick: (() -> Unit)? = null) {
        // Falls back to "" when the metadata or its display_name is missing.
        val trackUp1 = categoryMetadata?.display_name ?: ""

        // mask: EXCHANGE_COMPLETED or SOLD_OUT
        val baseUrl =
            if (SessionState.isGooglePlayStaging) "https://curationimgdev.example/image/preset_section_redeem" else "https://curationimgprod.example/image/preset_section_redeem"
        // Only the two statuses listed get a mask image; any other status, or null, gets none. The
        // image host depends on SessionState.isGooglePlayStaging.
        val maskUrl = when (dataItem?.inventory_status) {
            "EXCHANGE_COMPLETED" -> "$baseUrl/exchange_completed.png"
            "SOLD_OUT" -> "$baseUrl/sold_out.png"
            else -> null
        }
        // Hiding the view when there is no mask keeps a recycled card from showing a previous
        // item's mask.
        mask.visibility = if (maskUrl == null) View.GONE else View.VISIBLE
        if (maskUrl != null) {
            Glide.with(itemView.context)
                .load(maskUrl)
                .i(android.R.color.transparent)
                .c().into(mask)
        }
        // Only the first 1:1 image is used; getOrNull gives null for an empty list, where indexing
        // would throw.
        Glide.with(itemView.context)
            .load(dataItem?.prod_images_ratio1x1?.getOrNull(0))
            .c()
            .s(R.drawable.ic_default_img)
            .into(image)
        // The tag shows only for that one category id.
        val tagVisible = categoryMetadata?.id == "preset_section_friday_torrolio"
        torroLioTag.visibility = if (tagVisible) View.VISIBLE else View.GONE

        // share_link null or false both hide the share button.
        share.visibility = if (categoryMetadata?.share_link == true) View.VISIBLE else View.GONE

        title.text = dataItem?.prod_name
        // A price of 0 or null hides the price, though its text is still set.
        price.visibility = if ((dataItem?.prod_price ?: 0) == 0) View.GONE else View.VISIBLE
        price.text = dataItem?.prod_price.toString() + "元"
        // INVISIBLE, unlike GONE, keeps the original-price slot's space; the value is struck
        // through with an <s> tag.
        originPrice.visibility = if ((dataItem?.market_price ?: 0) == 0) View.INVISIBLE else View.VISIBLE
        originPrice.text = AppUtils.fromHtml("<s>原價 ${dataItem?.market_price}</s>")

        torroLioIcon.visibility = if ((dataItem?.f_coin ?: 0) == 0) View.GONE else View.VISIBLE
        torroLio.visibility = if ((dataItem?.f_coin ?: 0) == 0) View.GONE else View.VISIBLE
        torroLio.text = dataItem?.f_coin?.toString()

        // Shown only when both amounts are positive: price 100 with f_coin 50 shows it, price 0
        // hides it. A negative price stays visible above but still hides this.
        plus.visibility = if ((dataItem?.prod_price ?: 0) > 0 && (dataItem?.f_coin ?: 0) > 0) View.VISIBLE else View.GONE

        // Replaced on each bind so the button shares the item currently bound.
        share.setOnClickListener {
            shareProduct(itemView.context, dataItem, categoryMetadata)
        }

        // The final 1 marks this grid card; the list card passes 2.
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
                1
            ),
            itemView
        )
    }
}
