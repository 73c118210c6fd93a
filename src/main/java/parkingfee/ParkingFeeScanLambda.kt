/*
 * Dispatches the scan screen's events by kind. Kind 0 fills the management-unit spinner from a
 * loaded list, kinds 1 and 2 switch between barcode and QR detection, kind 3 starts or stops the
 * camera preview on scan-state changes, and any other kind handles a decoded barcode. The
 * decoded-text path depends on state set elsewhere: the spinner's selected unit supplies the unit
 * ID, barcodeMode picks the car-ID query, and shouldRestart enables the link checks. Each query is
 * launched in the ViewModel's viewModelScope, so it outlives this handler and is cancelled only
 * with the ViewModel.
 */
package parkingfee

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.barcode.common.Barcode
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.parking.ParkingFeeScanFragment
import com.pelvotec.ui.scan.camera.CameraSourcePreview
import com.pelvotec.util.LogUtil
import app.config.AppUtils
import app.config.SessionState
import kotlinx.coroutines.launch
import app.scan.ScanState
import java.io.IOException
import java.util.Locale

/**
 * Click/event handler used in ParkingFeeScanFragment. The `kind` discriminator
 * selects which event source feeds the handler; return value is always Unit.
 */
class ParkingFeeScanLambda(
    private val kind: Int,
    private val fragment: ParkingFeeScanFragment,
) : Function1<Any?, Unit> {
    /**
     * The value's type depends on kind. It is a list for 0, ignored for 1 and 2, a ScanState for
     * 3, and a Barcode for any other kind.
     */
    override fun invoke(value: Any?) {
        when (kind) {
          0 -> {
            // mangUnits loaded — init mangUnit Spinner and select the saved unit.
            val items = value as List<QueryMangUnitResponse.ResponseData.Result.Data>
            // An empty list leaves the spinner without an adapter. No unit is then selected, so
            // the decoded-text branch later toasts and restarts.
            if (items.isNotEmpty()) {
                fragment.binding!!.spinner.setDropDownVerticalOffset(AppUtils.dpToPx(45))
                fragment.binding!!.spinner.setAdapter(
                    ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.spinner_dropdown_item,
                        items,
                    ),
                )
                // The saved unit ID is read from the "mang" key. A missing key defaults to the
                // empty string, which keeps index 0.
                val prefs = App.getContext()
                    .getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
                var mangId = prefs.getString("mang", "") as String?
                var selectedIndex = 0
                if (mangId != null && mangId.length > 0) {
                    // The loop never stops early, so with duplicate IDs the last match wins. For
                    // example, IDs [A, B, A] with saved A select index 2. With no match, the first
                    // item stays selected.
                    items.forEachIndexed { idx, data ->
                        if (data.mangUnitId == mangId) {
                            selectedIndex = idx
                        }
                    }
                }
                // shouldRestart is true only when the selected unit's tiny name equals that fixed
                // literal. It later gates the link handling for decoded text.
                fragment.shouldRestart =
                    items[selectedIndex].mangUnitTinyName == "\u53f0\u5317\u5e02"
                fragment.binding!!.spinner.setSelection(selectedIndex)
                // The listener receives the same items list the adapter displays.
                fragment.binding!!.spinner.setOnItemSelectedListener(
                    MangUnitSpinnerListener(fragment, items),
                )
            }
          }
          // The tab of the active mode is disabled and the other is enabled, so the current mode's
          // tab cannot be tapped again.
          1 -> {
            // click — switch to barcode mode
            fragment.barcodeMode = true
            fragment.binding!!.titleBarcode.setEnabled(false)
            fragment.binding!!.titleQrcode.setEnabled(true)
            fragment.restartDetection(true)
          }
          // Mirrors kind 1: the QR tab becomes disabled and detection restarts with barcode mode
          // off.
          2 -> {
            // click — switch back from barcode mode
            fragment.barcodeMode = false
            fragment.binding!!.titleBarcode.setEnabled(true)
            fragment.binding!!.titleQrcode.setEnabled(false)
            fragment.restartDetection(false)
          }
          3 -> {
            // scan state changed — start or stop the camera preview
            val state = value as ScanState?
            if (state != null && fragment.scanState != state) {
                fragment.scanState = state
                // This branches on ordinal positions, so reordering ScanState's constants changes
                // which states start or stop the camera. Ordinals 0, 3 and anything above 6 do
                // nothing.
                when (state.ordinal) {
                    4, 1 -> {
                        val vm = fragment.scanViewModel
                        if (vm != null) {
                            val sp = fragment.scanProcessor
                            // The preview is started only when a processor exists and the view
                            // model is not already running, which avoids starting it a second
                            // time.
                            if (sp != null && !vm.isRunning) {
                                try {
                                    vm.prepare()
                                    // prepare runs before the preview starts. If either throws
                                    // IOException, the processor is released and cleared, so later
                                    // start states skip starting until a new processor is
                                    // assigned.
                                    fragment.binding!!.preview.start(sp)
                                } catch (e: IOException) {
                                    LogUtil.exception(e)
                                    sp.release()
                                    fragment.scanProcessor = null
                                }
                            }
                        }
                    }
                    2, 5, 6 -> {
                        val vm = fragment.scanViewModel
                        if (vm != null && vm.isRunning) {
                            // isRunning is cleared before the preview stops, so a later start
                            // state can start it again.
                            vm.isRunning = false
                            fragment.binding!!.preview.stop()
                        }
                    }
                    else -> { /* other states — no-op */ }
                }
            }
          }
          else -> {
            // scan finished — handle the decoded text
            val result = value as Barcode?
            val mangUnit = fragment.binding!!.spinner.selectedItem
                as QueryMangUnitResponse.ResponseData.Result.Data?
            val mangUnitId = mangUnit?.mangUnitId
            val text = result?.rawValue
            // The checks run in order, so a missing unit takes priority over missing text. Either
            // case shows a toast and restarts detection in the current mode.
            when {
                mangUnitId == null -> {
                    Toast.makeText(
                        fragment.requireContext(),
                        "\u8acb\u9078\u64c7\u55ae\u64da\u6240\u5c6c\u7e23\u5e02",
                        Toast.LENGTH_SHORT,
                    ).show()
                    fragment.restartDetection(fragment.barcodeMode)
                }
                null == text -> {
                    Toast.makeText(
                        fragment.requireContext(),
                        "\u6383\u63cf\u5931\u6557\uff0c\u8acb\u91cd\u65b0\u6383\u63cf",
                        Toast.LENGTH_SHORT,
                    ).show()
                    fragment.restartDetection(fragment.barcodeMode)
                }
                else -> {
                    // Lowercasing is used only for the deep-link test. The original text is what
                    // gets parsed, opened or queried.
                    text.lowercase(Locale.ROOT).let { lowerText ->
                        if (lowerText.contains("openparking=qrscanner", false)) {
                            (fragment.getActivity() as MainActivity).handleDeeplink(
                                true,
                                Uri.parse(text),
                            )
                        } else if (fragment.barcodeMode) {
                            // In barcode mode the text is sent as a car ID. The deep-link check
                            // above still takes precedence over this.
                            val viewModel = fragment.viewModel
                            viewModel.viewModelScope.launch {
                                ParkingFeeByCarIdQuery(viewModel, text, mangUnitId).query()
                            }
                        } else if (fragment.shouldRestart) {
                            // The expected link prefix depends on whether the session is the
                            // staging build.
                            val startsWith = if (SessionState.isGooglePlayStaging) {
                                "https://pyttwb"
                            } else {
                                "https://pay.taipei"
                            }
                            // On staging a plain prefix match is enough. Otherwise startsWithHost
                            // also requires the prefix to end at a path, query or fragment
                            // boundary, which rejects a longer host that shares the prefix.
                            val isKnownLink = if (SessionState.isGooglePlayStaging) {
                                text.startsWith(startsWith, false)
                            } else {
                                startsWithHost(text, startsWith)
                            }
                            // Text matching any known link is opened with an ACTION_VIEW intent.
                            // Anything else falls through to a plate query.
                            if (isKnownLink ||
                                startsWithHost(text, "https://parkingfee.pma.gov.taipei") ||
                                text.startsWith(
                                    "https://www.carrier.example/content/cbu/dl/appfun.html/link?OpenLivingExpenses=payment",
                                    false,
                                )
                            ) {
                                fragment.requireContext().startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse(text)),
                                )
                            } else {
                                val viewModel = fragment.viewModel
                                viewModel.viewModelScope.launch {
                                    ParkingFeeByPlateQuery(viewModel, text, mangUnitId).query()
                                }
                            }
                        } else {
                            // When shouldRestart is false, every non-deep-link text goes straight
                            // to a plate query.
                            val viewModel = fragment.viewModel
                            viewModel.viewModelScope.launch {
                                ParkingFeeByPlateQuery(viewModel, text, mangUnitId).query()
                            }
                        }
                    }
                }
            }
          }
        }
    }

    private fun startsWithHost(text: String, origin: String): Boolean {
        if (!text.startsWith(origin, false)) return false
        if (text.length == origin.length) return true
        val next = text[origin.length]
        return next == '/' || next == '?' || next == '#'
    }
}
