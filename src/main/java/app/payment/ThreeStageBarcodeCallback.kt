/*
 * Dispatches the three-barcode scan page's events by kind. Scan-state changes start the camera,
 * and scanned barcodes fill the name, phone or id field by length. Each field's value sets its
 * indicator image, and a valid form stops the camera and requests the fee. The fee result either
 * opens the fee list or shows an error whose button runs kind 2 of this class, clearing the form
 * and rescanning. Any kind above 8 shows the scan instructions.
 */
package app.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.scan.ScanState
import com.pelvotec.R
import com.pelvotec.retrofit.model.fridaywallet.FindFeeParameter
import com.pelvotec.ui.paytaipei.PayTaipeiFeeListFragment
import com.pelvotec.ui.paytaipei.PayTaipeiThreeStageBarcodeFragment
import com.google.android.gms.common.internal.Objects
import com.google.mlkit.vision.barcode.common.Barcode

// Callbacks of PayTaipeiThreeStageBarcodeFragment; kind selects the action.
class ThreeStageBarcodeCallback(private val fragment: PayTaipeiThreeStageBarcodeFragment, private val kind: Int):
    (Any?) -> Unit
{
    override fun invoke(p1: Any?)
    {
        when (kind)
        {
            0 -> {
                // A null state or one equal to the current scanState is ignored, so the camera
                // starts only on a change into ordinal 1 or 4.
                val newState = p1 as ScanState?
                if (newState != null && !Objects.equal(fragment.scanState, newState)) {
                    fragment.scanState = newState
                    if (newState.ordinal == 1 || newState.ordinal == 4) {
                        fragment.startCamera()
                    }
                }
            }
            1 -> {
                fragment.startCamera()
            }
            2 -> {
                // All three inputs are cleared and the form marked invalid before rescanning,
                // because kind 3 only writes fields that are still empty.
                fragment.viewModel.nameInput.value = null
                fragment.viewModel.idInput.value = null
                fragment.viewModel.phoneInput.value = null
                fragment.viewModel.formValid.value = false
                fragment.restartScanning()
            }
            3 -> {
                // p1 must be a Barcode; a null rawValue is skipped.
                val result = p1 as Barcode
                result.rawValue?.let { text ->
                    val vm = fragment.viewModel
                    // The raw value's length picks the field: 9 goes to nameInput, 15 to
                    // phoneInput and 19 to idInput. Other lengths are dropped, and a filled field
                    // keeps its value, so validateForm runs only when a field changes.
                    when (text.length) {
                        9 -> if (vm.nameInput.value.isNullOrEmpty()) { vm.nameInput.value = text; vm.validateForm() }
                        15 -> if (vm.phoneInput.value.isNullOrEmpty()) { vm.phoneInput.value = text; vm.validateForm() }
                        19 -> if (vm.idInput.value.isNullOrEmpty()) { vm.idInput.value = text; vm.validateForm() }
                    }
                }
            }
            4 -> {
                // p1 must be a ResultState; states other than the three below leave the view
                // unchanged.
                val state = p1 as ResultState
                if (state is SuccessResult) {
                    fragment.viewBinding!!.progressDialog.root.visibility = View.GONE
                    // The response is applied before paymentModel goes into the bundle, so the fee
                    // list receives the updated model.
                    fragment.paymentModel.applyResponse(state.data)
                    // A detached fragment opens no fee list, although the progress panel is
                    // already hidden.
                    val activity = fragment.activity ?: return
                    val pm = fragment.paymentModel
                    val feeFragment: Fragment = PayTaipeiFeeListFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("PAYMENT_MODEL", pm)
                    feeFragment.arguments = bundle
                    AppUtils.addFragment(activity, feeFragment)
                } else if (state is app.payment.FailResult) {
                    fragment.viewBinding!!.progressDialog.root.visibility = View.GONE
                    AppUiHelper.showPayTaipeiErrorOneBtn(
                        context = fragment.requireContext(),
                        title = state.title,
                        message = state.message,
                        oneBtn = "我知道了",
                        clickEvent = ThreeStageBarcodeCallback(fragment, 2)
                    )
                } else if (state is PayTaipeiStateMarker) {
                    // The success and fail branches hide this progress panel again.
                    fragment.viewBinding!!.progressDialog.root.visibility = View.VISIBLE
                }
            }
            // Kinds 5, 6 and 7 set the first, second and third indicator: gray for a null or empty
            // code, red otherwise.
            5 -> {
                val code = p1 as String?
                if (code.isNullOrEmpty()) fragment.viewBinding!!.firstView.setImageResource(R.drawable.ic_examination_gray)
                else fragment.viewBinding!!.firstView.setImageResource(R.drawable.ic_examination_red)
            }
            6 -> {
                val code = p1 as String?
                if (code.isNullOrEmpty()) fragment.viewBinding!!.secondView.setImageResource(R.drawable.ic_examination_gray)
                else fragment.viewBinding!!.secondView.setImageResource(R.drawable.ic_examination_red)
            }
            7 -> {
                val code = p1 as String?
                if (code.isNullOrEmpty()) fragment.viewBinding!!.thirdView.setImageResource(R.drawable.ic_examination_gray)
                else fragment.viewBinding!!.thirdView.setImageResource(R.drawable.ic_examination_red)
            }
            8 -> {
                // Only true acts; false leaves the camera and form untouched.
                val valid = p1 as Boolean
                if (valid) {
                    fragment.stopCamera()
                    val vm = fragment.viewModel
                    // Missing read-only values become empty strings. parameter1 to parameter3 take
                    // the name, id and phone inputs in that order, with type "3".
                    val id = vm.nameInputReadOnly.value ?: ""
                    val nid = vm.idInputReadOnly.value ?: ""
                    val phone = vm.phoneInputReadOnly.value ?: ""
                    val detail = FindFeeParameter.PayloadData.Content.Detail(
                        type = "3",
                        parameter1 = id,
                        parameter2 = nid,
                        parameter3 = phone
                    )
                    fragment.commonViewModel.findFee(PaymentType.LOCAL_TAX_FEE, detail = detail)
                }
            }
            else -> {
                // The camera stays stopped while the instructions show and restarts from their
                // click event.
                fragment.stopCamera()
                AppUiHelper.showPayTaipeiScanInstruction(
                    context = fragment.requireContext(),
                    imageFile = "THREE_BARCODE_INSTRUCTION",
                    paymentType = PaymentType.SCAN,
                    clickEvent = { fragment.startCamera() }
                )
            }
        }
    }
}
