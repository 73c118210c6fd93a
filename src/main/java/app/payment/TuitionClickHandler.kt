/*
 * Handles the tuition page's two buttons. Kind 0 logs a scan click and opens the QR code page for
 * TUITION_FEE; any other kind logs a detail click and shows the tuition fee details.
 */
package app.payment

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.pelvotec.ui.paytaipei.PayTaipeiQrcodeFragment
import com.pelvotec.ui.paytaipei.PayTaipeiTuitionFragment

// Click handlers of PayTaipeiTuitionFragment; kind selects the action.
class TuitionClickHandler(private val kind: Int, private val fragment: PayTaipeiTuitionFragment):
    (Any?) -> Unit
{
    override fun invoke(p1: Any?)
    {
        when (kind)
        {
            0 -> {
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "學雜費_掃描繳費")
                // A detached fragment opens nothing, though the click is already logged.
                val activity = fragment.activity ?: return
                // The QR page receives TUITION_FEE through its PAYMENT_TYPE argument.
                val bundle = Bundle().apply { putSerializable("PAYMENT_TYPE", PaymentType.TUITION_FEE) }
                val qrFragment: Fragment = PayTaipeiQrcodeFragment().apply { arguments = bundle }
                AppUtils.addFragment(activity, qrFragment)
            }
            else -> {
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "學雜費_繳費明細")
                FeeDetailLauncher.showFeeDetail(context = fragment.requireContext(), paymentType = PaymentType.TUITION_FEE)
            }
        }
    }
}
