/*
 * Renders a product list as square promo cards, each with an image, name, price, struck-through
 * market price and coin count. Every position reports view type 1, so every row inflates
 * item_ms_ad_square into a ProductCardViewHolder. Text and price fields are filled only when the
 * category layout type is STANDARD_1X1_TITLE_PRICE. Each bind also attaches a category click to
 * the whole card and a share listener to its click area.
 */
package app.promo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.circle.CategoryClick
import app.circle.ShareClickListener
import app.config.AppUtils
import app.filter2.ClickBinder
import com.pelvotec.ui.circle.EmptyViewHolder as EmptyHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryMetadata
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct

/**
 * categoryMetadata picks the card layout and goes to both click handlers; sourceName goes only to
 * CategoryClick.
 */
class AdBannerAdapter (
    val categoryMetadata: CategoryMetadata?,
    val products: List<CategoryProduct>?,
    val sourceName: String?)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Both branches return 1, so every position, including those with null metadata, gets view type
   * 1.
   */
  override fun getItemViewType(position: Int): Int {
    return when (categoryMetadata?.category_layout_type) {
      "STANDARD_1X1_TITLE_PRICE" -> 1
      else -> 1
    }
  }

  /**
   * A null product list gives zero rows, so no binding happens.
   */
  override fun getItemCount(): Int {
    return products?.size ?: 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      // Any view type other than 1 falls back to a bare View wrapped in EmptyHolder.
      1 -> ProductCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ms_ad_square, parent, false))
      else -> EmptyHolder(View(parent.context))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (getItemViewType(position)) {
      1 -> {
        // The cast holds because view type 1 always creates a ProductCardViewHolder in
        // onCreateViewHolder.
        val inflated = holder as ProductCardViewHolder
        val productData = products?.get(position)
        val divider = inflated.divider
        val torroLioIcon = inflated.torroLioIcon
        val torroLioText = inflated.torroLioText
        val marketPriceText = inflated.marketPriceText
        val priceText = inflated.priceText
        val context = inflated.itemView.context

        // Loads the first 1x1 image, with 4dp rounded corners; getOrNull keeps an empty image list
        // from throwing and passes null instead, so the placeholder is shown.
        Glide.with(context)
          .load(productData?.prod_images_ratio1x1?.let { it.getOrNull(0) })
          .centerCrop()
          .transform(RoundedCorners(AppUtils.dpToPx(4)))
          .placeholder(R.drawable.ic_default_img)
          .into(inflated.productImage)

        // Other layout types skip this block, so name, prices, coin, divider and bottom bar are
        // not set for them.
        when (categoryMetadata?.category_layout_type) {
          "STANDARD_1X1_TITLE_PRICE" -> {
            inflated.nameText.text = productData?.prod_name

            // A null or zero price hides the price; a price of 1200 shows "1200元".
            val prodPrice = productData?.prod_price
            prodPrice?.let {
              when (it) {
                0 -> priceText.visibility = View.GONE
                else -> {
                  priceText.visibility = View.VISIBLE
                  priceText.text = "${prodPrice}元"
                }
              }
            } ?: run {
              priceText.visibility = View.GONE
            }

            // The HTML s tag strikes the text through, so 1500 shows as a struck "原價 1500"; null
            // or zero hides it.
            val marketPrice = productData?.market_price
            marketPrice?.let {
              when (marketPrice) {
                0 -> marketPriceText.visibility = View.GONE
                else -> {
                  marketPriceText.visibility = View.VISIBLE
                  marketPriceText.text = AppUtils.fromHtml("<s>原價 $it</s>")
                }
              }
            } ?: run {
              marketPriceText.visibility = View.GONE
            }

            // The coin icon and text are shown or hidden together. The divider below shows only
            // when price and coin are both above zero, so price 100 with coin 0 hides it.
            val torroLio = productData?.f_coin
            torroLio?.let {
              when (it) {
                0 -> {
                  torroLioText.visibility = View.GONE
                  torroLioIcon.visibility = View.GONE
                }
                else -> {
                  torroLioText.visibility = View.VISIBLE
                  torroLioIcon.visibility = View.VISIBLE
                  torroLioText.text = torroLio.toString()
                }
              }
            } ?: run {
              torroLioText.visibility = View.GONE
              torroLioIcon.visibility = View.GONE
            }

            when {
              (productData?.prod_price ?: 0) > 0 && (productData?.f_coin
                ?: 0) > 0 -> divider.visibility = View.VISIBLE
              else -> divider.visibility = View.GONE
            }

            inflated.bottomBar.visibility = View.VISIBLE
          }
        }

        // The click on the whole card carries the metadata, product, position, sourceName and
        // context.
        ClickBinder.bind(
          CategoryClick(
            categoryMetadata,
            productData,
            position,
            sourceName,
            context
          ),
          inflated.itemView
        )

        // The inner click area gets its own share listener, built with the constant 1.
        inflated.clickArea.setOnClickListener(
          ShareClickListener(
            productData,
            categoryMetadata,
            1
          )
        )
      }
    }
  }
}
