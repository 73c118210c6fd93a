/*
 * Routes two kinds of events for the parking-fee scan screen. With kind 0 it consumes a one-shot
 * fee state, toggles the progress overlay, and then either pushes the payment fragment or shows a
 * dialog. Any other kind acts as that dialog's confirm action. The dialog is wired back to this
 * class with kind 1, which forms a loop: a no-result state opens the dialog, and confirming it
 * restarts scanning and posts RESET into the ViewModel's basicInfo.
 */
package parkingfee

import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.ui.parking.ParkingFeePayFragment
import com.pelvotec.ui.parking.ParkingFeeScanFragment
import app.config.AppUtils
import app.config.SingleUseValue

/**
 * Click/event handler used in ParkingFeeScanFragment. The `kind` discriminator
 * selects which event source feeds the handler; return value is always Unit.
 */
class ParkingFeeResultLambda(
    private val kind: Int,
    private val fragment: ParkingFeeScanFragment,
) : Function1<Any?, Unit> {
    /**
     * For kind 0 the value must be a SingleUseValue or null, and any other type throws
     * ClassCastException at the cast. For every other kind the value is ignored.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // stateSignal LiveData<SingleUseValue<FeeState>> — dispatch to fragment
                val singleUse = value as SingleUseValue<*>?
                val state = singleUse?.take()
                // A null from take() skips all handling, so an empty signal changes nothing on
                // screen.
                if (state != null) {
                    val feeState = state as FeeState
                    // Only IDLE shows the overlay. Every other state, including success and RESET,
                    // hides it before any navigation happens.
                    fragment.binding!!.progressDialog.root.setVisibility(
                        if (feeState == BasicFeeState.IDLE) View.VISIBLE else View.GONE,
                    )
                    if (feeState is FeeInfoSuccess) {
                        // Builds the payment fragment's arguments from the success state plus this
                        // fragment's own CAR_IDS list, forwarded unchanged. If that list is
                        // absent, null is stored under CAR_IDS.
                        AppUtils.addFragment(
                            fragment.requireActivity(),
                            ParkingFeePayFragment().apply {
                                setArguments(
                                    Bundle().apply {
                                        putSerializable("FEE_INFO", feeState.feeInfo)
                                        putStringArrayList(
                                            "CAR_IDS",
                                            fragment.getArguments()
                                                ?.getStringArrayList("CAR_IDS"),
                                        )
                                        // The ACTION argument is fixed at 0 on this path.
                                        putInt("ACTION", 0)
                                    },
                                )
                            },
                        )
                    } else if (feeState is TrackingSwitchMap) {
                        // getContext returns null while the fragment is detached, and in that case
                        // the dialog is silently skipped.
                        val ctx = fragment.getContext()
                        if (ctx != null) {
                            // The positive action is a new instance with kind 1, so confirming the
                            // dialog lands in the else branch below.
                            AppUiHelper.showLogoutDialog(
                                context = ctx,
                                title = "\u67e5\u7121\u55ae\u64da",
                                message = "\u67e5\u7121\u4ee3\u7e73\u8cbb\u7528\uff0c\u53ef\u80fd\u7684\u539f\u56e0\u70ba\uff1a\n1\u3001\u55ae\u64da\u6240\u5c6c\u7e23\u5e02\u9078\u64c7\u932f\u8aa4\n2\u3001\u505c\u8eca\u55ae\u8cc7\u6599\u5c1a\u672a\u53d6\u5f97\n3\u3001\u505c\u8eca\u55ae\u5df2\u7e73\u4ea4\n4\u3001\u505c\u8eca\u55ae\u5df2\u903e\u671f",
                                onPositive = ParkingFeeResultLambda(1, fragment),
                            )
                        }
                    }
                }
            }
            else -> {
                // positive action — restart detection, reset the state
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "\u78ba\u5b9a-\u67e5\u7121\u55ae\u64da",
                )
                // Restarts detection in whichever mode the user last picked, then posts RESET
                // through postValue. The observer therefore receives it asynchronously on the main
                // thread.
                fragment.restartDetection(fragment.barcodeMode)
                fragment.viewModel.basicInfo.postValue(
                    SingleUseValue<FeeState>(BasicFeeState.RESET),
                )
            }
        }
    }
}
