/*
 * Handles clicks on a product cell: it either opens the product's video screen or shares a text
 * with a deep link, then records a click event. The constructor that was used fixes the mode.
 * Invoke then acts on the holder's context and the stored product, section and position.
 */
package app.life

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.addFragment
import app.config.shareText
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class ProductShareClickHandler : (View) -> Unit {

    val mode: Int   // 0: 開啟影片, 1: 分享
    val product: CirclePageResponse.Data.CategoryProduct
    val holder: CircleItemViewHolder
    val section: String
    val position: Int

    /**
     * Putting the product first selects mode 0, which opens the video; swapping the first two
     * arguments selects sharing instead.
     */
    constructor(
        product: CirclePageResponse.Data.CategoryProduct,
        holder: CircleItemViewHolder,
        section: String,
        position: Int
    ) {
        mode = 0
        this.product = product
        this.holder = holder
        this.section = section
        this.position = position
    }

    constructor(
        holder: CircleItemViewHolder,
        product: CirclePageResponse.Data.CategoryProduct,
        section: String,
        position: Int
    ) {
        mode = 1
        this.holder = holder
        this.product = product
        this.section = section
        this.position = position
    }

    override fun invoke(it: View) {
        when (mode) {
            0 -> {
                val prodId = product.prod_id ?: ""
                // For prod_id P1 this yields {"prod_id":"P1"}; a null id gives an empty string
                // value.
                val jsonString = """{"prod_id":""" + "\"" + prodId + "\""+ "}"
                (holder.itemView.context as? FragmentActivity)?.also { activity ->
                    activity.addFragment(ReactContainerFragment.newInstance(
                        "HeartDiscoverVideo", "心發現", jsonString
                    ))
                }

                // The event is recorded even when the context is not a FragmentActivity and
                // nothing opened. Section Home, title Gift and position 3 give the label
                // HomeGift^3; a null title shows up as null in the label.
                AppUiHelper.trackClickEvent(
                    "Ad", "CLICK", "button",
                    "$section${product.product_layout_options?.title}^$position"
                )
            }
            else -> {
                (holder.itemView.context as? FragmentActivity)?.also { activity ->
                    activity.shareText(
                        "Hi,我發現超棒的好東西${product.prod_name ?: ""}，一起來看看吧!https://share.example/deeplink/?OpenReels=${product.prod_id ?: ""}"
                    )
                }

                AppUiHelper.trackClickEvent(
                    "Ad", "CLICK", "button",
                    "$section${product.product_layout_options?.title}^${position}_分享"
                )
            }
        }
    }

}
