/*
 * Dispatches the ticket code scan screen's events by actionId. Action 0 opens manual code entry,
 * action 3 starts or stops the camera preview when the scan state changes, and action 4 sends a
 * scanned barcode for verification. Action 2 and the default branch react to verification results,
 * returning a stored code through the fragment's resultCallback and popping the back stack. Action
 * 1 resets after the wrong-code dialog. The text screen and the dialog get new instances of this
 * class with ids 2 and 1, so their results come back to the same fragment.
 */
package app.tickets

import android.os.Bundle
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import com.google.mlkit.vision.barcode.common.Barcode
import app.config.AppUtils
import app.scan.ScanState
import com.pelvotec.ui.tickets.TicketCodeScanFragment
import com.pelvotec.ui.tickets.TicketTextScanFragment
import com.pelvotec.util.LogUtil
import com.google.android.gms.common.internal.Objects
import com.google.gson.Gson
import java.io.IOException

class TicketCodeScanHandler(
    private val fragment: TicketCodeScanFragment,
    private val actionId: Int
) : Function1<Any?, Unit> {
    override fun invoke(self: Any?) {
        when (actionId) {
            0 -> {
                AppUiHelper.trackClickEvent(
                    category = "Life",
                    action = "CLICK",
                    actionType = "button",
                    name = "${fragment.ecoupon?.ecoupon_name ?: ""}_scanner掃不到"
                )
                // The current coupon goes to the text screen as JSON under E_COUPON. A null coupon
                // is serialized as the JSON null literal.
                val couponJson = Gson().toJson(fragment.ecoupon)
                val textScanFragment = TicketTextScanFragment()
                val props = Bundle()
                props.putString("E_COUPON", couponJson)
                textScanFragment.arguments = props
                // The text screen's result comes back through action 2, which reports it as
                // STORE_SUCCESS and closes this screen.
                textScanFragment.scanResult = TicketCodeScanHandler(fragment, 2)
                // When the context is not a FragmentActivity, the text screen is never opened.
                val activity = fragment.context as? FragmentActivity
                if (activity != null) {
                    AppUtils.addFragment(activity, textScanFragment)
                }
            }
            1 -> {
                // Runs as the wrong-code dialog's positive action, which is set in the default
                // branch.
                fragment.ticketViewModel.reset()
                AppUiHelper.trackClickEvent(
                    category = "Life",
                    action = "CLICK",
                    actionType = "button",
                    name = "${fragment.ecoupon?.ecoupon_name ?: ""}_代碼錯誤確定"
                )
            }
            2 -> {
                val statusData = self as IvrCheckResult
                fragment.resultCallback?.let {
                    // Whatever status the text screen reported, only its ivrCode is kept, and it
                    // is reported as STORE_SUCCESS.
                    it(IvrCheckResult(ExchangeResultType.STORE_SUCCESS, statusData.ivrCode)) }
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
            3 -> {
                // A null state, or one equal to the current scanState, is ignored, so a repeated
                // state does not start or stop the camera twice. The new state is stored before
                // acting on it.
                val self2 = self as ScanState?
                if (self2 == null ||
                    Objects.equal(fragment.scanState, self2)) return
                fragment.scanState = self2
                // Ordinals 0 and 3 only record the state. The mapping depends on ScanState's
                // declaration order.
                when (self2.ordinal) {
                    // start the camera preview with the current processor
                    1, 4 -> {
                        val viewModel = fragment.qrScanViewModel
                            ?: return
                        val processor = fragment.barcodeProcessor
                            ?: return
                        // isRunning is the "preview running" flag: start only when it is false,
                        // stop only when it is true.
                        if (viewModel.isRunning.not())
                            try {
                                viewModel.prepare()
                                fragment.binding!!.preview.start(processor)
                            } catch (er: IOException) {
                                processor.release()
                                fragment.barcodeProcessor = null
                            }
                    }
                    // stop the running camera preview
                    2, 5, 6 -> {
                        val viewModel = fragment.qrScanViewModel
                            ?: return
                        if (viewModel.isRunning.not()) return
                        viewModel.isRunning = false
                        fragment.binding!!.preview.stop()
                    }
                }
            }
            4 -> {
                // A null barcode, or one with no raw value, shows a retry toast and restarts
                // scanning. Otherwise the raw value is logged and passed to verifyCode.
                val scan = (self as Barcode?)?.rawValue
                when (scan) {
                    null -> {
                        Toast.makeText(
                            fragment.requireContext(),
                            "掃描失敗，請重新掃描",
                            Toast.LENGTH_SHORT
                        ).show()
                        fragment.restartScanning()
                    }
                    else -> {
                        LogUtil.i("SlipNo: $scan")
                        fragment.ticketViewModel.verifyCode(scan)
                    }
                }
            }
            else -> {
                val self2 = self as IvrCheckResult
                val container = fragment.binding!!.progressDialog.root
                // The progress overlay shows only while the status is FETCHING, and hides for
                // every other status, including null.
                container.isVisible = self2.status == ExchangeResultType.FETCHING
                // This switches on the ordinal, so reordering ExchangeResultType changes which status
                // maps to success (2) and which to wrong code (3).
                when (self2.status?.ordinal) {
                    2 -> {
                        fragment.resultCallback?.let {
                            it(IvrCheckResult(ExchangeResultType.STORE_SUCCESS, self2.ivrCode)) }
                        // On success the code goes to the caller and this screen closes, the same
                        // way action 2 handles it.
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                    3 ->
                        AppUiHelper.showLogoutDialog(
                            context = fragment.context,
                            title = "代碼錯誤",
                            message = "店家代碼錯誤！請重新輸入",
                            onPositive = TicketCodeScanHandler(fragment, 1)
                        )
                }
            }
        }
    }
}
