/*
 * Handles one click on a product card. The three branches differ only in which holder type they
 * cast to: 0 casts to CircleCardHolder, 1 to ProductGridHolder, and any other value to
 * ProductListHolder. Each branch opens the product through CircleActionRouter when the product is
 * non-null. It then always sends an analytics event through AppUiHelper and finally runs the
 * optional onClick callback.
 */
package app.life

import android.view.View
import app.analytics.AppUiHelper
import app.circle.CircleActionRouter
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryMetadata
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct
import androidx.recyclerview.widget.RecyclerView

/**
 * A 1x1 or 2x3 product card's click: opens the product, then tracks the click.
 * Invoked as a view click listener; kind picks which holder type the cast expects, so a mismatched
 * kind and holder throws ClassCastException.
 */
class ProductCardClickHandler(
    val product: CategoryProduct?,
    val holder: RecyclerView.ViewHolder,
    val trackName: String,
    val metadata: CategoryMetadata?,
    val parentTrackName: String,
    val position: Int,
    val source: String?,
    val onClick: (() -> Unit)?,
    val kind: Int
) : (View) -> Unit {
    /**
     * The clicked view goes unused; the context comes from the holder's itemView instead.
     */
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                // The cast runs before the null check on product, so a mismatched kind throws even
                // when product is null.
                val itemHolder = holder as CircleCardHolder
                product?.let {
                    val context = itemHolder.itemView.context
                    CircleActionRouter.createClickedProduct(it, context, trackName, metadata, it.product_layout_options?.privonor_tracking_code)
                }
                // The label joins parentTrackName, the product name and the one-based position.
                // For example, "Home_", "Tea" and position 2 give "Home_Tea^3". A null product
                // makes its name part read "null", and its layout category falls back to 0.
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "${parentTrackName}${product?.prod_name}^${position + 1}",
                    product?.getDetailedUrlForLayout(),
                    product?.getProductKey(),
                    source,
                    product?.getLayoutCategory() ?: 0
                )
                // Runs last, after routing and tracking.
                onClick?.invoke()
            }
            1 -> {
                val itemHolder2 = holder as ProductGridHolder
                product?.let {
                    val context2 = itemHolder2.itemView.context
                    CircleActionRouter.createClickedProduct(it, context2, trackName, metadata, it.product_layout_options?.privonor_tracking_code)
                }
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "${parentTrackName}${product?.prod_name}^${position + 1}",
                    product?.getDetailedUrlForLayout(),
                    product?.getProductKey(),
                    source,
                    product?.getLayoutCategory() ?: 0
                )
                onClick?.invoke()
            }
            else -> {
                val itemHolder3 = holder as ProductListHolder
                product?.let {
                    val context3 = itemHolder3.itemView.context
                    CircleActionRouter.createClickedProduct(it, context3, trackName, metadata, it.product_layout_options?.privonor_tracking_code)
                }
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "${parentTrackName}${product?.prod_name}^${position + 1}",
                    product?.getDetailedUrlForLayout(),
                    product?.getProductKey(),
                    source,
                    product?.getLayoutCategory() ?: 0
                )
                onClick?.invoke()
            }
        }
    }
}
