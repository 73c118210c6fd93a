/*
 * Handles clicks on the local tax screen, with the behaviour fixed by the mode given at
 * construction. Mode 0 tracks the click and opens the barcode fragment, passing the host
 * fragment's paymentModel. Every other mode tracks the click and opens the fee detail screen for
 * PaymentType.LOCAL_TAX_FEE.
 */
package app.payment

import android.os.Bundle
import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.pelvotec.ui.paytaipei.PayTaipeiLocalTaxFragment
import com.pelvotec.ui.paytaipei.PayTaipeiThreeStageBarcodeFragment

class LocalTaxClickListener(
    private val fragment: PayTaipeiLocalTaxFragment,
    private val mode: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when(mode)  {
            0 -> {

                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "地方稅_掃描繳費",
                    null, null, null, 0, null, null, null)

                with(fragment) {
                    // activity is null once the fragment is detached; then nothing opens, though
                    // the click was already tracked.
                    activity?.let {
                        val barcodeFragment = PayTaipeiThreeStageBarcodeFragment()
                        // putSerializable takes a Serializable, so paymentModel's type must
                        // implement it for this line to compile.
                        barcodeFragment.arguments = Bundle().apply { putSerializable("PAYMENT_MODEL", paymentModel) }
                        AppUtils.addFragment(it, barcodeFragment)
                    }
                }

            }

            else -> {
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "地方稅_繳費明細",
                    null, null, null, 0, null, null, null)

                FeeDetailLauncher.showFeeDetail(fragment.requireContext(), PaymentType.LOCAL_TAX_FEE)
            }

        }

    }
}
