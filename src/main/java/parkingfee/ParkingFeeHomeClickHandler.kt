/*
 * Acts as a callback whose behaviour is fixed by the action code given at construction. Action 0
 * binds a ClickDispatcher to the home fragment's container using the list passed in. Action 1
 * opens the fee history screen. Action 2 runs startUsingAction in the view model's scope. Actions
 * 3 and 4 open the same React "AddVehicle" screen. Action 5 opens the map for parking. Any other
 * value opens the scan screen. Every action except 0 logs a "Life" click event with its own label.
 */
package parkingfee

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.filter2.ClickBinder
import app.home.ClickDispatcher
import app.map.BrandType
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.ui.parking.ParkingFeeHistoryFragment
import com.pelvotec.ui.parking.ParkingFeeHomeFragment
import com.pelvotec.ui.parking.ParkingFeeScanFragment
import kotlinx.coroutines.launch

/**
 * 首頁 View 事件綁定
 */
class ParkingFeeHomeClickHandler(
    private val fragment: ParkingFeeHomeFragment,
    private val action: Int,
) : (Any?) -> Unit {
    /**
     * Only action 0 reads the argument. The other branches ignore it.
     */
    override fun invoke(it: Any?) {
        when (action) {
            0 -> {
                // The unchecked cast throws ClassCastException if the argument is not an
                // ArrayList.
                val result = it as ArrayList<*>
                // binding!! requires the fragment's view binding to exist, so this must run while
                // the view is alive.
                ClickBinder.bind(ClickDispatcher(25, fragment, result), fragment.binding!!.container as ConstraintLayout)
            }
            1 -> {
                AppUtils.addFragment(fragment.requireActivity(), ParkingFeeHistoryFragment())
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "繳費明細")
            }
            2 -> {
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "開始使用")
                // viewModelScope cancels this launch when the ViewModel is cleared, which also
                // stops startUsingAction if it is still running.
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.startUsingAction()
                }
            }
            3 -> {
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "設定停車代收")
                val fragm = ReactContainerFragment.newInstance("AddVehicle", "設定停車自動代收及車號", null)
                AppUtils.addFragment(fragment.requireActivity(), fragm)
            }
            4 -> {
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "新增車輛")
                // This branch matches action 3 except for the tracked label.
                val fragm = ReactContainerFragment.newInstance("AddVehicle", "設定停車自動代收及車號", null)
                AppUtils.addFragment(fragment.requireActivity(), fragm)
            }
            5 -> {
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "找附近停車場")
                AppUtils.openMap(fragment.requireActivity(), BrandType.parking)
            }
            else -> {
                // This branch runs for any action outside 0 to 5, including negative values.
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "掃描停車單據")
                AppUtils.addFragment(fragment.requireActivity(), ParkingFeeScanFragment().apply {
                    arguments = Bundle().apply {
                        // CAR_IDS is stored with a null value, so the scan screen gets the key but
                        // no list of cars.
                        putStringArrayList("CAR_IDS", null)
                    }
                })
            }
        }
    }
}
