package app.analytics

import android.content.Context
import android.view.View
import app.circle.CircleActionRouter
import app.util.RangeUtil
import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * Click handler for an ad: tracks the click, runs the optional [iAdClick] callback and
 * then performs the product's default action via [CircleActionRouter].
 *
 * With [mode] 0 the tracking event also carries the product's detail URL and the
 * product id is added to the dismissed ad list.
 */
internal class AdClickListener(
    private val labelPrefix: String,
    private val product: CirclePageResponse.Data.CategoryProduct,
    private val iAdClick : (() -> Unit)?,
    private val context: Context,
    private val mode: Int
) : Function1<View, Unit> {
    override operator fun invoke(x: View) {
        // Only mode 0 sends the detail URL with the event and records the product as dismissed.
        // Other modes only track the click.
        when (mode) {
            0 -> {
                trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "${labelPrefix}_${product.prod_name}",
                    product.detailed_URL
                )
                // A missing product id is stored as an empty string.
                val productId = product.prod_id ?: ""
                val list = RangeUtil.getDismissedAdIds()
                list.add(productId)
                RangeUtil.saveDismissedAdIds(list)
            }
            else -> {
                trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "${labelPrefix}_${product.prod_name}"
                )
            }
        }
        // The optional callback runs before the default product action is routed.
        iAdClick?.invoke()
        CircleActionRouter.handleProductActionDefault(
            product = product,
            applicationContext = context
        )
    }
}
