/*
 * Click handler for the full-screen campaign dialog. Both actions save the current date under the
 * "fullcct" preference and dismiss the shown dialog. Type 0 stops there. Any other type also
 * routes to the dialog's category product and logs an Ad click carrying the product name and its
 * detailed URL.
 */
package app.click

import android.view.View
import app.analytics.AppUiHelper
import app.analytics.DateUtil
import app.circle.CircleActionRouter
import qa.PrefsUtil
import com.pelvotec.App
import com.pelvotec.ui.element.FullScreenCampaignDialog

class FullScreenCampaignClickHandler(private val dialog: FullScreenCampaignDialog, private val type: Int) : Function1<Any, Unit> {
    override fun invoke(view: Any) {
        val view = view as View
        when (type) {
            0 -> this.closeOnly(view)
            else -> this.closeAndOpenProduct(view)
        }
    }

    private fun closeOnly(view: View) {
        val currentDate = DateUtil.currentDate()

        val appContext = App.getInstance()
        PrefsUtil.putString(appContext, "fullcct", currentDate)

        // This is the Dialog the fragment is showing; it can be null, hence the safe call.
        val shownDialog = dialog.dialog
        shownDialog?.dismiss()
    }

    private fun closeAndOpenProduct(view: View) {
        val shownDialog = dialog.dialog
        shownDialog?.dismiss()

        val currentDate = DateUtil.currentDate()

        val appContext = App.getInstance()
        PrefsUtil.putString(appContext, "fullcct", currentDate)

        val categoryProduct = dialog.categoryProduct
        // Routing is skipped when no product is set, but the analytics event below is still sent.
        if (categoryProduct != null) {
            val context = dialog.requireContext()
            CircleActionRouter.handleProductActionDefault(null, categoryProduct, 8, "", context)
        }

        val product = dialog.categoryProduct
        // With no product, the event name ends in "null", because string templates print null as
        // text.
        val name = "蓋版_${product?.prod_name}"

        val product2 = dialog.categoryProduct
        val analyticsUrl = product2?.detailed_URL

        AppUiHelper.trackClickEvent("Ad", "CLICK", "button", name, analyticsUrl)
    }
}
