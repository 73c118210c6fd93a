/*
 * Handles the two navigation choices on the payment success dialog by logging a click event and
 * then trimming the back stack to a named entry.
 */
package parkingfee

import com.pelvotec.ui.parking.ParkingFeeHistoryFragment
import com.pelvotec.ui.parking.ParkingFeePayFragment
import app.config.AppUtils
import app.analytics.AppUiHelper

class ParkingFeeNavAction(private val fragment: ParkingFeePayFragment, private val caseIndex: Int) : Function0<Unit> {
    override fun invoke() {
        val b0 = fragment
        when (caseIndex) {
            0 -> {
                AppUiHelper.trackEvent("Life", "CLICK", "button", "繳費結果_查看繳費明細")
                // With flag 0 the pop removes the entries above ParkingFeeHomeFragment but keeps
                // that entry, so the history fragment is added on top of home.
                b0.activity?.supportFragmentManager?.popBackStack("ParkingFeeHomeFragment", 0)
                AppUtils.addFragment(b0.requireActivity(), ParkingFeeHistoryFragment())
            }
            else -> {
                AppUiHelper.trackEvent("Life", "CLICK", "button", "繳費結果_繼續掃描")
                b0.activity?.supportFragmentManager?.popBackStack("ParkingFeeScanFragment", 0)
            }
        }
    }
}
