/*
 * Handles clicks on the zoo ticket screen's two buttons, chosen by type. Type 0 opens the QR code
 * fragment with PAYMENT_TYPE set to ZOO_TICKET_FEE, and any other value shows the fee detail for
 * that payment type. Each path logs a click event before acting.
 */
package app.payment

import android.os.Bundle
import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.pelvotec.ui.paytaipei.PayTaipeiQrcodeFragment
import com.pelvotec.ui.paytaipei.PayTaipeiZooFragment

// 依據 type 區分為兩個不同行為：
// - 0：點擊「掃描繳費」按鈕時，記錄點擊事件並導向 QR code Fragment
// - 其他：點擊「繳費明細」時，記錄點擊事件並顯示繳費明細
class ZooTicketClickHandler(
    private val fragment: PayTaipeiZooFragment,
    private val type: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                AppUiHelper.trackClickEvent("Inquiry","CLICK","button","動物園門票_掃描繳費")
                // The event is still logged when the fragment has no activity, but in that case no
                // fragment is added.
                fragment.activity?.run {
                    AppUtils.addFragment(this, PayTaipeiQrcodeFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable("PAYMENT_TYPE", PaymentType.ZOO_TICKET_FEE)
                        }
                    })
                }
            }
            else -> {
                AppUiHelper.trackClickEvent("Inquiry","CLICK","button","動物園門票_繳費明細")
                // requireContext throws if the fragment is not attached.
                FeeDetailLauncher.showFeeDetail(fragment.requireContext(), PaymentType.ZOO_TICKET_FEE)
            }
        }
    }
}
