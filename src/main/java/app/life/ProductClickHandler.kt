/*
 * Click callback for an image row. It routes the product's action using the holder's context, then
 * logs an ad click. Routing is skipped when product is null, but the tracking event is sent on
 * every click.
 */
package app.life

import android.view.View
import app.analytics.AppUiHelper
import app.circle.CircleActionRouter
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class ProductClickHandler(
    val product: CirclePageResponse.Data.CategoryProduct?,
    val holder: ImageViewHolder,
    val prefix: String?,
    val ornamentAssessor: CirclePageResponse.Data.CategoryMetadata?,
    val trackingPrefix: String?,
    val jsonResponse: Int,
    val trackingTag: String?
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The inner it is the product, not the clicked view; its tracking code comes from the
        // product layout options when present.
        product?.let {
            holder.itemView.context.let { context ->
                CircleActionRouter.handleProductAction(
                    prodData = it,
                    context = context,
                    prefix = prefix,
                    location = ornamentAssessor,
                    privonorTracking = it.product_layout_options?.privonor_tracking_code
                )
            }
        }
        val clickEventName = product?.prod_name
        // Null trackingPrefix or product name concatenate as "null". jsonResponse is a zero-based
        // index, so index 0 gives "^1".
        val str = trackingPrefix + clickEventName + "^" + (jsonResponse + 1)
        val productKey = product?.let { it.getProductKey() }
        // layoutCategory falls back to 0 when there is no product, while productKey and
        // detailedUrlForLayout stay null.
        val layoutCategory = product?.let { it.getLayoutCategory() } ?: 0
        val detailedUrlForLayout = product?.let { it.getDetailedUrlForLayout() }
        AppUiHelper.trackClickEvent(
            "Ad",
            "CLICK",
            "button",
            str,
            detailedUrlForLayout,
            productKey,
            trackingTag,
            actionIntent = layoutCategory,
        )
    }
}
