package uc

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.config.AppUtils
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse
import com.pelvotec.ui.parking.ParkingFeeDetailFragment

/**
 * A row's click action, chosen by [kind]: 5 opens the detail of a parking payment ([data] is the
 * history row).
 */
class FragmentCallback(private val data: Any?, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            5 -> AppUtils.addFragment(
                view.context as FragmentActivity,
                ParkingFeeDetailFragment.newInstance(data as QueryParkingFeeHistoryResponse.ResponseData.Result.Data),
            )
        }
    }
}
