/*
 * Click handler for the promo cover dialog, built with an event-name prefix and the promoted
 * product. Type 0 closes the cover and any other value opens the product. Both paths log an Ad
 * click, add the product id to the list kept by PromoIdStore, and dismiss the shown dialog.
 * Opening then routes to the product.
 */
package app.click

import android.view.View
import app.analytics.AppUiHelper
import app.circle.CircleActionRouter
import app.promo.PromoIdStore
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.element.PromoCoverDialog

class PromoCoverClickHandler(private val namePrefix: String?, private val product: CirclePageResponse.Data.CategoryProduct?, private val dialog: PromoCoverDialog, private val type: Int) : Function1<Any, Unit> {
    override fun invoke(view: Any) {
        val view = view as View
        when (type) {
            0 -> this.closeCover(view)
            else -> this.openProduct(view)
        }
    }

    private fun closeCover(view: View) {
        val prodName = this.product?.prod_name
        // For example, prefix "A" and product name "B" give "A_B_關閉"; a null prefix or name is
        // printed as "null".
        val eventName = "${this.namePrefix}_${prodName}_關閉"
        AppUiHelper.trackClickEvent("Ad", "CLICK", "button", eventName)

        // With no product, an empty id is stored.
        val prodId = this.product?.prod_id ?: ""
        val ids = PromoIdStore.loadIds()
        ids.add(prodId)
        // The id is saved before dismissal, on both the close path and the open path.
        PromoIdStore.saveIds(ids)

        val shownDialog = this.dialog.dialog
        shownDialog?.dismiss()
    }

    private fun openProduct(view: View) {
        val prodName = this.product?.prod_name
        val eventName = "${this.namePrefix}_${prodName}"
        AppUiHelper.trackClickEvent("Ad", "CLICK", "button", eventName)

        val prodId = this.product?.prod_id ?: ""
        val ids = PromoIdStore.loadIds()
        ids.add(prodId)
        PromoIdStore.saveIds(ids)

        val shownDialog = this.dialog.dialog
        shownDialog?.dismiss()

        // product is a val, so this null check smart-casts it for the router call.
        if (this.product != null) {
            val context = this.dialog.requireContext()
            CircleActionRouter.handleProductActionDefault(null, this.product, 8, "", context)
        }
    }
}
