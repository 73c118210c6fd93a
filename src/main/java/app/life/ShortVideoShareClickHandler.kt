/*
 * Handles clicks on a short-video cell: it either opens the video screen for the product or shares
 * a deep-link text, and logs a click event in both cases. The constructor chosen fixes which
 * action runs. Invoke reads the holder's context plus the stored product, section and position.
 */
package app.life

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.addFragment
import app.config.shareText
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse

/***
 * 短影音列表 - 點選影片或點選 icon 分享
 */
class ShortVideoShareClickHandler : (View) -> Unit {

    val mode: Int   // 0: 開啟影片, 1: 分享
    val product: CirclePageResponse.Data.CategoryProduct
    val holder: ShortVideoViewHolder
    val section: String
    val position: Int

    /**
     * Putting the product first selects mode 0, which opens the video; the overload that takes the
     * holder first selects sharing.
     */
    constructor(
        product: CirclePageResponse.Data.CategoryProduct,
        holder: ShortVideoViewHolder,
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
        holder: ShortVideoViewHolder,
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
                // Builds {"prod_id":"..."} by joining strings; a null prod_id becomes an empty
                // string.
                val jsonString = """{"prod_id":""" + "\"" + prodId + "\""+ "}"
                (holder.itemView.context as? FragmentActivity)?.also { activity ->
                    activity.addFragment(ReactContainerFragment.newInstance(
                        "HeartDiscoverVideo", "心發現", jsonString
                    ))
                }

                // The event is logged even if the context is not a FragmentActivity. Section Home,
                // title Gift and position 3 give Home_短影音_Gift^3.
                AppUiHelper.trackClickEvent(
                    "Ad", "CLICK", "button",
                    "${section}_短影音_${product.product_layout_options?.title}^$position"
                )
            }
            else -> {
                (holder.itemView.context as? FragmentActivity)?.also { activity ->
                    activity.shareText(
                        "Hi,我發現超棒的好東西${product.prod_name ?: ""}，一起來看看吧!https://share.example/deeplink/?OpenReels=${product.prod_id ?: ""}"
                    )
                }

                // Uses the same label as opening with _分享 appended, for example
                // Home_短影音_Gift^3_分享.
                AppUiHelper.trackClickEvent(
                    "Ad", "CLICK", "button",
                    "${section}_短影音_${product.product_layout_options?.title}^${position}_分享"
                )
            }
        }
    }

}
