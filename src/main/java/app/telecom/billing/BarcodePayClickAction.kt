/*
 * Opens a barcode payment screen on top of ChoosePayMethodFragment. Type 0 tracks a button click
 * and shows CVSBarcodePayFragment; any other type tracks a click with a different name and shows
 * StoreBarcodePayFragment. Both branches hand the same nullable parameter to the new fragment as a
 * serialized argument under the "PARAMETER" key, then add it through AppUtils.addFragment.
 */
package app.telecom.billing

import android.os.Bundle
import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter
import com.pelvotec.ui.barcodepay.CVSBarcodePayFragment
import com.pelvotec.ui.barcodepay.StoreBarcodePayFragment
import com.pelvotec.ui.bill.ChoosePayMethodFragment

class BarcodePayClickAction(
        val fragment: ChoosePayMethodFragment,
        val parameter: PaymentBarcodeParameter?, val type: Int) : Function1<View, Unit> {
    override operator fun invoke(p1: View) {
        when(type) {
            0 -> {
                AppUiHelper.trackClickEvent(
                        category = "Modification",
                        action = "CLICK",
                        actionType = "button",
                        name = "超商繳費條碼",
                )
                // When the fragment has no activity, nothing is shown, but the click event above
                // has already been recorded.
                fragment.activity?.let {
                    val targetFragment = CVSBarcodePayFragment()
                    val bundle = Bundle()
                    // A null parameter is still put into the bundle under this key.
                    bundle.putSerializable("PARAMETER", parameter)
                    targetFragment.arguments = bundle
                    AppUtils.addFragment(it, targetFragment)
                }
            }
            else -> {
                AppUiHelper.trackClickEvent(
                        category = "Modification",
                        action = "CLICK",
                        actionType = "button",
                        name = "門市繳費條碼",
                )
                fragment.activity?.let {
                    val targetFragment = StoreBarcodePayFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("PARAMETER", parameter)
                    targetFragment.arguments = bundle
                    AppUtils.addFragment(it, targetFragment)
                }
            }
        }
    }
}
