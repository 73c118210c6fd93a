/*
 * Binds one circle product to a recycled card row. The constructor can resize the image for
 * banners, and bindProduct sets the stock-status overlay, the images, the text and icons chosen by
 * the source page's layout type, and the click handlers. Because rows are reused, each layout
 * branch sets visibility for its views both ways, and listeners are rebound on every call.
 */
package app.circle

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.config.AppUtils
import app.config.SessionState
import app.config.fromHtml2
import app.filter2.ClickBinder
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.YoutubePlayerActivity
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class ProductCardHolder(view: View, isBanner: Boolean) : RecyclerView.ViewHolder(view) {
    val productImage: ImageView = view.findViewById(R.id.imageView)

    val titleView: TextView = view.findViewById(R.id.tv_title)
    val priceView: TextView = view.findViewById(R.id.tv_price)

    val torrolioView: TextView = view.findViewById(R.id.tv_torrolio)
    val torrolioIcon: ImageView = view.findViewById(R.id.imageView10)
    val descriptionView: TextView = view.findViewById(R.id.content)
    val priceLayout:View =view.findViewById(R.id.price_layout)
    val plusView:View =view.findViewById(R.id.tv_plus)
    val playerView:View =view.findViewById(R.id.iv_player)
    val phoneIcon:ImageView = view.findViewById(R.id.ic_phone)
    val shareIcon:ImageView = view.findViewById(R.id.ic_share)
    val maskView:ImageView = view.findViewById(R.id.mask_view)
    val originPriceView:TextView = view.findViewById(R.id.origin_price)
    val torroLioTagView:ImageView = view.findViewById(R.id.f_coin_tag)
    val statusView:TextView = view.findViewById(R.id.status)
    init {
        if (isBanner) {
            // Makes the image as tall as the width resizeToGrid computes for a 10 dp spacing; when
            // it returns null, the height stays as inflated.
            AppUtils.resizeToGrid(AppUtils.dpToPx(10), view)?.let { params ->
                productImage.layoutParams.height = params.width
            }
        }
    }

    fun bindProduct(
        product: CirclePageResponse.Data.CategoryProduct?,
        sourcePage: CirclePageResponse.Data.CategoryMetadata?,
        groupName: String,
        position: Int
    ) {

        val context = itemView.context
        val baseUrl = if (SessionState.isGooglePlayStaging) {
            "https://cdn-dev.example/image/preset_section_redeem"
        } else {
            "https://cdn-prod.example/image/preset_section_redeem"
        }
        // Only EXCHANGE_COMPLETED and SOLD_OUT, matched exactly, show the overlay with their own
        // status image; any other or null status clears and hides it.
        val inventoryStatus = product?.inventory_status
        val statusUrl:String?
        if (inventoryStatus == "EXCHANGE_COMPLETED") {
            maskView.visibility = View.VISIBLE
            statusUrl = "$baseUrl/exchange_completed.png"
        }
        else if (inventoryStatus == "SOLD_OUT") {
            maskView.visibility = View.VISIBLE
            statusUrl = "$baseUrl/sold_out.png"
        } else {
            // Clearing the image as well as hiding the view keeps a reused row from holding the
            // previous item's status picture.
            maskView.setImageResource(android.R.color.transparent)
            maskView.visibility = View.GONE
            statusUrl = null
        }

        Glide.with(context)
            .load(statusUrl)
            .i(android.R.color.transparent)
            .c()
            .into(maskView)

        // getOrNull makes a missing or empty image list load a null URL instead of throwing.
        val imageUrl = product?.prod_images_ratio1x1?.getOrNull(DEFAULT_INDEX)
        Glide.with(context)
            .load(imageUrl)
            .c()
            .s(R.drawable.ic_default_img)
            .into(productImage)
        // The tag is shown for one fixed section id and hidden for all others, including a null
        // page.
        torroLioTagView.visibility=if(sourcePage?.id=="preset_section_friday_torrolio") View.VISIBLE else View.GONE

        // Layout types are matched case-sensitively and differ in case ("1x1" versus "1X1"); the
        // telecom tab's product list rows (PRODUCT_LISTS) are drawn as title/price cards; any
        // other type leaves the previous item's fields and visibility untouched.
        if (sourcePage?.category_layout_type == "STANDARD_1x1_TITLE_DESC") {
            // On title/description cards the title gets one line, the description is shown, and
            // the price block, phone icon and status label are hidden.
            titleView.text = product?.prod_name
            titleView.maxLines = 1
            descriptionView.text = product?.prod_short_description
            priceLayout.visibility=View.GONE
            originPriceView.visibility=View.GONE
            phoneIcon.visibility=View.GONE
            descriptionView.visibility=View.VISIBLE
            statusView.visibility=View.GONE
            // A null share_link counts as false.
            shareIcon.visibility=if(sourcePage?.share_link==true){
                View.VISIBLE
            }else{
                View.GONE
            }
            // Two telecom section ids replace the share icon with a fixed status label, overriding
            // the share_link result just set.
            if(sourcePage?.id=="telecomsales_ga"){
                shareIcon.visibility=View.GONE
                statusView.visibility=View.VISIBLE
                statusView.text="看更多"
            }else if(sourcePage?.id=="telecomsales_renew"){
                shareIcon.visibility=View.GONE
                statusView.visibility=View.VISIBLE
                statusView.text="方案詳情"
            }
        }else if(sourcePage?.category_layout_type == "STANDARD_1X1_TITLE_PRICE" || sourcePage?.category_layout_type == "PRODUCT_LISTS"){
            shareIcon.visibility=if(sourcePage?.share_link==true){
                View.VISIBLE
            }else{
                View.GONE
            }
            titleView.text = product?.prod_name
            titleView.maxLines = 2
            // Zero and null both hide the price; for example, prod_price 120 shows "120" followed
            // by the currency suffix.
            if (product?.prod_price != null && product?.prod_price != 0) {
                priceView.visibility = View.VISIBLE
                priceView.text = product?.prod_price.toString()+"元"
            } else {
                priceView.visibility = View.GONE
            }
            if (product?.market_price != null && product?.market_price != 0) {
                originPriceView.visibility = View.VISIBLE
                // The <s> tag marks the market price as struck-through HTML for fromHtml2.
                originPriceView.text =  fromHtml2("<s>原價 ${product?.market_price}</s>")
            } else {
                originPriceView.visibility = View.GONE
            }
            if (product?.f_coin != null && product?.f_coin != 0) {
                torrolioView.visibility = View.VISIBLE
                torrolioIcon.visibility = View.VISIBLE
                torrolioView.text = product?.f_coin.toString()
            } else {
                torrolioView.visibility = View.GONE
                torrolioIcon.visibility = View.GONE
            }
            // Unlike the checks above, the plus sign needs both values above zero: prod_price 120
            // with f_coin 50 shows price, plus and coin, while f_coin 0 hides both the coin and
            // the plus.
            plusView.visibility = if ((product?.prod_price ?: 0) > 0 && (product?.f_coin ?: 0) > 0) View.VISIBLE else View.GONE
            // The phone icon needs the call-out flag to be true and a non-empty number, and a null
            // number counts as empty.
            phoneIcon.visibility=if (product?.enable_call_out_function==true && (product?.call_out_function_telephone_number?: "").isNotEmpty()) View.VISIBLE else View.GONE
            descriptionView.visibility=View.GONE
            statusView.visibility=View.GONE
            priceLayout.visibility=View.VISIBLE
        }
        // Without a video URL the player badge is hidden and the image is made non-clickable; with
        // one, tapping the image or the badge opens YoutubePlayerActivity for this product.
        if(product?.youtube_url.isNullOrEmpty()){
            playerView.visibility=View.GONE
            productImage.isClickable=false

        }else{
            playerView.visibility=View.VISIBLE
            ClickBinder.bindClick({ YoutubePlayerActivity.startActivity(context, product) }, productImage)
        }
        ClickBinder.bindClick({ YoutubePlayerActivity.startActivity(context, product) }, playerView)
        shareIcon.setOnClickListener(ShareClickListener(product, sourcePage, 0))
        // The whole row gets a BannerClickListener that carries the group name, source page,
        // position and this holder.
        ClickBinder.bindClick(
            BannerClickListener(
                groupName,
                sourcePage,
                product,
                position,
                this,
                context
            ),
            itemView
        )
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
