/*
 * Handles a tap on a category product by logging an ad click labelled with the product name and
 * carrying its detail URL. It then passes the product and the page's category metadata to
 * CircleActionRouter's default product action.
 */
package app.promo

import android.view.View
import app.circle.CircleActionRouter
import app.analytics.AppUiHelper
import com.pelvotec.retrofit.model.circle.CirclePageResponse

class CategoryProductClickListener(
    private val product: CirclePageResponse.Data.CategoryProduct,
    private val holder: CategoryViewHolder,
    private val data: CirclePageResponse.Data
) : (View) -> Unit {

    override fun invoke(view: View) {
        AppUiHelper.trackClickEvent(
            "Ad",
            "CLICK",
            "button",
            "功能區_" + product.prod_name,
            product.detailed_URL
        )

        CircleActionRouter.handleProductActionDefault(
            data.category_metadata,
            product,
            8,
            "",
            holder.itemView.context
        )

    }
}
