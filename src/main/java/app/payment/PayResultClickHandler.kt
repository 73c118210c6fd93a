/*
 * Handles pay-result callbacks, choosing the action by a kind code fixed at construction. Kind 0
 * and any unlisted kind go back to the main fragment and open the fee details for the given
 * payment type. Kind 1 shows a two-button dialog, and its confirm button gets a new handler of
 * kind 3, which opens the dialer with the service number. Kind 2 dismisses the fragment and runs
 * its presenter callback.
 */
package app.payment

import android.content.Intent
import android.net.Uri
import app.analytics.AppUiHelper
import com.pelvotec.ui.paytaipei.PayTaipeiPayResultFragment

class PayResultClickHandler(private val fragment: PayTaipeiPayResultFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when(kind) {
            0 -> {
                param as PaymentType
                // A named pop with flags 0 removes the entries above PayTaipeiMainFragment and
                // keeps that entry itself.
                fragment.activity?.supportFragmentManager?.popBackStack("PayTaipeiMainFragment", 0)
                FeeDetailLauncher.showFeeDetail(fragment.requireContext(), param)
            }
            1 -> {
                param as Int
                AppUiHelper.showPayTaipeiErrorTwoBtn(fragment.requireContext(),
                    "是否撥號至星辰客服專線？", "聯繫客服人員\n021234567", "確定", PayResultClickHandler(fragment, 3), null)
            }
            2 -> {
                fragment.dismiss()
                fragment.presenter?.invoke()
            }
            3 -> {
                fragment.requireContext().startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:021234567")))
            }
            else -> {
                param as PaymentType
                fragment.activity?.supportFragmentManager?.popBackStack("PayTaipeiMainFragment", 0)
                FeeDetailLauncher.showFeeDetail(fragment.requireContext(), param)
            }
        }
    }
}
