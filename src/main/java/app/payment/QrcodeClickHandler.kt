/*
 * Routes callbacks from the QR scanning fragment by a kind code fixed at construction. Scan-state
 * changes start or stop the camera. Decoded barcodes become fee searches or opened links, and
 * search results either open the fee list or show error dialogs. Dialogs get new handlers of other
 * kinds (1, 8, 9, 10) for their buttons, so the camera or detection starts again, or the screen is
 * popped, once the user responds. Before each search the fragment's paymentModel is filled, and
 * after a successful one the model is passed, serialized, to the fee list fragment.
 */
package app.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.scan.ScanState
import app.config.AppUtils
import app.config.SessionState
import com.pelvotec.ui.paytaipei.PayTaipeiFeeListFragment
import com.pelvotec.ui.paytaipei.PayTaipeiQrcodeFragment
import com.pelvotec.util.LogUtil
import com.google.android.gms.common.internal.Objects
import com.google.mlkit.vision.barcode.common.Barcode
import com.pelvotec.retrofit.model.fridaywallet.FindFeeParameter
import java.net.URLDecoder

class QrcodeClickHandler(private val fragment: PayTaipeiQrcodeFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when(kind) {
            0 -> {
                (param as ScanState?)?.also {
                    // The camera is started or stopped only when the scan state actually changes,
                    // so repeated events with the same state are ignored. Detecting and confirmed
                    // start it; detected, searching and searched stop it.
                    if( !Objects.equal(fragment.scanState, it) ) {
                        fragment.scanState = it
                        when (it) {
                            ScanState.DETECTING, ScanState.CONFIRMED -> fragment.startCameraSource()
                            ScanState.DETECTED, ScanState.SEARCHING, ScanState.SEARCHED -> fragment.stopCameraSource()
                            else -> {}
                        }
                    }
                }
            }
            1 -> fragment.activity?.supportFragmentManager?.popBackStack()
            2 -> fragment.startCameraSource()
            3  -> (fragment.context as FragmentActivity).supportFragmentManager.popBackStack()
            // Kind 4 receives a decoded barcode, and a null barcode does nothing.
            4   -> {
                (param as Barcode?)?.also { result ->
                    val barcodeValue = result.rawValue
                    LogUtil.i("BarcodeResult", "BarcodeResult:$barcodeValue")
                    val paymentType = fragment.paymentType
                    // Zoo ticket codes are searched as raw values, with no URL decoding or link
                    // checks.
                    if( paymentType == PaymentType.ZOO_TICKET_FEE  ) {
                        fragment.paymentModel.searchType = SearchType.USER_SEARCH
                        fragment.paymentModel.scanType = paymentType
                        barcodeValue?.also { qrcode ->
                            fragment.viewModel.searchBarcode(qrcode)
                        }
                    }else {
                        // A malformed percent escape makes decode throw IllegalArgumentException,
                        // and in that case the raw value is used unchanged.
                        val barcode: String? = try { barcodeValue?.let { URLDecoder.decode(it, "UTF-8") } } catch (e: IllegalArgumentException) { barcodeValue }
                        // The link base that other codes must match depends on
                        // SessionState.isGooglePlayStaging.
                        val uri = if( SessionState.isGooglePlayStaging ) "https://pyttwb" else "https://pay.taipei"
                        when {
                            barcode?.contains("provider=payTaipei") == true -> {
                                // For a decoded value such as
                                // ...provider=payTaipei&type=tx&token=abc&x=1, splitting on token=
                                // and then on & gives abc. A missing or empty token, or a missing
                                // type=tx, shows the not-found dialog.
                                val tokens = barcode.split("token=")
                                if( tokens.size > 1 ) {
                                    val qrcode = tokens[1].split("&")[0]
                                    if ((qrcode.isNotEmpty()) == true && barcode.contains(
                                            "type=tx"
                                        ) == true
                                    ) {
                                        // The search type, scan type and token are stored before
                                        // findFee so the fee list fragment later receives them
                                        // inside the model.
                                        fragment.paymentModel.searchType = SearchType.TOKEN
                                        fragment.paymentModel.scanType = paymentType
                                        fragment.paymentModel.barcode = qrcode!!
                                        fragment.viewModel.findFee(paymentType, qrcode, detail = FindFeeParameter.PayloadData.Content.Detail())
                                    } else {
                                        fragment.showNotFoundDialog()
                                    }
                                }else {
                                    fragment.showNotFoundDialog()
                                }
                            }
                            // Any other value is opened in an external viewer only if it passes
                            // isPayTaipeiLink. Everything else is reported as not found.
                            barcode != null && isPayTaipeiLink(barcode, uri) -> fragment.requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(barcode)))
                            else -> fragment.showNotFoundDialog()
                        }
                    }
                }
            }
            5 -> {
                // On success the progress view is hidden, the response is copied into
                // paymentModel, and the fee list is added. On failure a one-button dialog is
                // shown, and its kind 9 handler restarts detection. The marker state only shows
                // progress.
                when (val resultState = param as ResultState) {
                    is SuccessResult -> {
                        fragment.binding!!.progressDialog.root.visibility = View.GONE
                        fragment.paymentModel.applyResponse(resultState.data)
                        fragment.activity?.also {
                            val subFragment = PayTaipeiFeeListFragment().apply {
                                val pairs = Bundle()
                                pairs.putSerializable("PAYMENT_MODEL", fragment.paymentModel)
                                arguments = pairs
                            }
                            AppUtils.addFragment(it, subFragment)
                        }
                    }
                    is FailResult -> {
                        fragment.binding!!.progressDialog.root.visibility = View.GONE
                        AppUiHelper.showPayTaipeiErrorOneBtn(fragment.requireContext(), resultState.title, resultState.message, "我知道了", QrcodeClickHandler(fragment, 9))
                    }
                    is PayTaipeiStateMarker -> {
                        fragment.binding!!.progressDialog.root.visibility = View.VISIBLE
                    }
                }
            }
            6 -> {
                // Kind 6 covers the token fee search. Its failure dialog offers a retry through a
                // kind 10 handler, which restarts detection through the else branch, and a cancel
                // through a kind 1 handler, which pops the screen.
                val qrState = param as BaseQrMarker
                // The progress indicator is shown only while the state is PayTaipeiQrMarker.
                fragment.binding!!.progressDialog.root.visibility = if (qrState == PayTaipeiQrMarker.INSTANCE) View.VISIBLE else View.GONE
                when (qrState) {
                    is FindFeeSuccess -> {
                        fragment.paymentModel.applyResponse(qrState.data)
                        fragment.activity?.also {
                            val subFragment = PayTaipeiFeeListFragment().apply {
                                val pairs = Bundle()
                                pairs.putSerializable("PAYMENT_MODEL", fragment.paymentModel)
                                arguments = pairs
                            }
                            AppUtils.addFragment(it, subFragment)
                        }
                    }
                    is FeeFail -> {
                        AppUiHelper.showPayTaipeiErrorTwoBtn(fragment.requireContext(), qrState.title, qrState.message,
                            "再試一次", QrcodeClickHandler(fragment, 10), QrcodeClickHandler(fragment, 1))
                    }
                    is PayTaipeiQrMarker -> {
                    }
                }
            }
            7 -> {
                // The camera stays stopped while the scan instruction is shown, and the kind 8
                // handler given to the dialog starts it again.
                fragment.stopCameraSource()
                AppUiHelper.showPayTaipeiScanInstruction(fragment.requireContext(), "QR_CODE_INSTRUCTION", fragment.paymentType, QrcodeClickHandler(fragment, 8))
            }
            8 -> fragment.startCameraSource()
            9 -> fragment.startDetection()
            else -> fragment.startDetection()
        }
    }

    /**
     * The prefix test alone would accept a link whose host merely begins with the base host.
     * Parsing both and comparing scheme and host, ignoring case, rejects such links. A link with
     * no host fails.
     */
    private fun isPayTaipeiLink(link: String, base: String): Boolean {
        if (!link.startsWith(base)) return false
        val target = Uri.parse(link)
        val expected = Uri.parse(base)
        val host = target.host ?: return false
        return target.scheme.equals(expected.scheme, true) && host.equals(expected.host, true)
    }
}
