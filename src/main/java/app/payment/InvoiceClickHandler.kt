/*
 * Acts as one callback for the invoice settings screen, with kind fixed at construction choosing
 * which of its fourteen branches invoke runs and how value is cast. Some kinds post a carrier type
 * or agreement flag to the fragment's view model. Others draw LiveData values into the binding
 * (carrier radio buttons, spinners, progress overlay) or copy spinner picks into paymentModel
 * before calling updateConfirmButton. Kind 8 checks the email and phone barcode before handing
 * paymentModel to submitPayment. Kind 9 reacts to a payment state by opening a result sheet or an
 * error dialog. Any kind that touches views needs fragment.binding to be non-null, or the !!
 * throws.
 */
package app.payment

import android.os.Bundle
import android.util.Patterns
import android.widget.ArrayAdapter
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.analytics.AppUiHelper
import com.pelvotec.R
import com.pelvotec.ui.paytaipei.PayTaipeiPayResultFragment
import com.pelvotec.ui.paytaipei.PayTaipeiSetInvoiceFragment
import java.util.regex.Pattern

/**
 * kind must match the type the caller passes as value, because each branch casts it with as and a
 * mismatch throws ClassCastException.
 */
class InvoiceClickHandler(
    private val fragment: PayTaipeiSetInvoiceFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { // selectMember
                // postValue applies the change later on the main thread, so barcodeType.value
                // still holds the old type right after this call; kinds 5 and 6 behave the same
                // way.
                fragment.viewModel.barcodeType.postValue(BarcodeType.MEMBER)
            }
            1 -> { // updateRegion
                val position = value as Int?
                if (position != null) {
                    // Only a non-null position moves the spinner; a null one leaves it alone but
                    // still stores the first region name below.
                    fragment.binding!!.regionSpinner.setSelection(position)
                }
                val index = position ?: 0
                // With position 2 and names [A, B, C] the region becomes C; a null list stores an
                // empty string.
                fragment.paymentModel.region =
                    fragment.viewModel.regionNamesLive.value?.get(index) ?: ""
                fragment.updateConfirmButton()
            }
            2 -> { // updateMemberType
                val barcodeType = value as BarcodeType
                val model = fragment.paymentModel
                model.memberType = barcodeType
                fragment.updateConfirmButton()
                val binding = fragment.binding!!
                // Each radio button and its companion hint or input follow the same test, so only
                // the chosen type's radio is checked and only its companion is shown; isInvisible
                // keeps the hidden views' layout space.
                binding.memberRadioBtn.isChecked = barcodeType == BarcodeType.MEMBER
                binding.memberHintText.isInvisible = barcodeType != BarcodeType.MEMBER
                binding.barcodeRadioBtn.isChecked = barcodeType == BarcodeType.PHONE_BARCODE
                binding.barcodeEditText.isInvisible = barcodeType != BarcodeType.PHONE_BARCODE
                binding.certificateRadioBtn.isChecked = barcodeType == BarcodeType.HUMAN_CERTIFICATE
                binding.certificateEditText.isInvisible =
                    barcodeType != BarcodeType.HUMAN_CERTIFICATE
            }
            3 -> { // updateInvoiceStatus
                val isChecked = value as Boolean
                if (isChecked) {
                    // The image is the only visual sign of the agreement state here; the confirm
                    // button is re-checked either way.
                    fragment.binding!!.agreeBtn.setImageResource(R.drawable.ic_tickets_gift_select)
                } else {
                    fragment.binding!!.agreeBtn.setImageResource(R.drawable.ic_check_red_deselect)
                }
                fragment.updateConfirmButton()
            }
            4 -> { // dismissFragment
                // Uses the hosting activity's fragment manager; with no activity attached, nothing
                // happens.
                fragment.activity?.supportFragmentManager?.popBackStack()
            }
            5 -> { // selectPhoneBarcode
                fragment.viewModel.barcodeType.postValue(BarcodeType.PHONE_BARCODE)
            }
            6 -> { // selectHumanCertificate
                fragment.viewModel.barcodeType.postValue(BarcodeType.HUMAN_CERTIFICATE)
            }
            7 -> { // toggleAgree
                // Posts the inverse of formValid, treating an unset state as unticked, so the
                // first toggle ticks it.
                fragment.viewModel.formValid.postValue(!(fragment.viewModel.formValid.value ?: false))
            }
            8 -> { // submitInvoice
                val model = fragment.paymentModel
                // 檢查驗證
                if (!Patterns.EMAIL_ADDRESS.matcher(model.email).matches()) {
                    val context = fragment.requireContext()
                    val title = "電子郵件信箱格式有誤"
                    AppUiHelper.showPayTaipeiErrorOneBtn(
                        context,
                        title,
                        "請輸入正確的電子郵件信箱格式，謝謝",
                        "我知道了",
                        null
                    )
                } else if (model.memberType == BarcodeType.PHONE_BARCODE &&
                    model.carrierId?.let {
                        // matches() needs the whole string, so a valid carrier is a slash plus
                        // exactly seven uppercase letters, digits, dots, plus or minus signs:
                        // "/AB12C3D" passes, "/ab12c3d" and "AB12C3D9" fail. A null carrierId
                        // gives null, which != true treats as invalid, and other carrier types
                        // skip this check.
                        Pattern.compile("^/[A-Z0-9.+-]{7}").matcher(it).matches()
                    } != true
                ) {
                    val context = fragment.requireContext()
                    val title = "手機條碼格式有誤"
                    AppUiHelper.showPayTaipeiErrorOneBtn(
                        context,
                        title,
                        "請輸入正確的手機條碼格式，謝謝",
                        "我知道了",
                        null
                    )
                } else {
                    // Reached only when the email matches and, for PHONE_BARCODE, the carrier
                    // matches; member and certificate carriers are not checked here.
                    fragment.commonViewModel.submitPayment(model)
                }
            }
            9 -> { // observePaymentState
                val paymentState = value as PayEvent
                // The progress overlay shows only while the state is PayTaipeiModeMarker, which
                // otherwise needs no action below.
                fragment.binding!!.progressDialog.root.isVisible = paymentState is PayTaipeiModeMarker
                when (paymentState) {
                    is FeeSuccess -> {
                        // Builds the summary from the model's search and scan types plus the
                        // response data, then passes it to the result fragment as a Serializable
                        // argument under CUSTOM_PAY_FEE_KEY.
                        val feeSummary = PayFeeSummary()
                        val model = fragment.paymentModel
                        feeSummary.loadFeeData(
                            model.searchType,
                            model.scanType,
                            paymentState.data
                        )
                        val payTaipeiPayResultFragment = PayTaipeiPayResultFragment()
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "CUSTOM_PAY_FEE_KEY",
                            feeSummary
                        )
                        payTaipeiPayResultFragment.arguments = bundle
                        payTaipeiPayResultFragment.presenter =
                            FragmentPopAction(payTaipeiPayResultFragment, 1)
                        payTaipeiPayResultFragment.resultCallback =
                            PayResultClickHandler(payTaipeiPayResultFragment, 4)
                        // Shown on the activity's fragment manager with no tag; requireActivity
                        // throws if the fragment is not attached.
                        payTaipeiPayResultFragment.show(
                            fragment.requireActivity().supportFragmentManager,
                            null
                        )
                    }
                    is PaymentFailure -> {
                        val context = fragment.requireContext()
                        // Shows the failure's own title and message with a single button and no
                        // callback.
                        AppUiHelper.showPayTaipeiErrorOneBtn(
                            context,
                            paymentState.title,
                            paymentState.message,
                            "我知道了",
                            null
                        )
                    }
                    PayTaipeiModeMarker.INSTANCE -> {
                    }
                }
            }
            10 -> { // observeNetworkState
                val networkState = value as NetworkState
                // While the state is ThreeStageMarker the overlay is shown and the agree text and
                // confirm button leave the layout, so the confirm button cannot be pressed;
                // Success needs no extra handling.
                fragment.binding!!.progressDialog.root.isVisible = networkState is ThreeStageMarker
                fragment.binding!!.agreeBtnText.isGone = networkState is ThreeStageMarker
                fragment.binding!!.confirmBtn.isGone = networkState is ThreeStageMarker
                when (networkState) {
                    is Success -> {}
                    is ServerErrorState -> {
                        val context = fragment.requireContext()
                        // The button callback is a kind 4 handler on the same fragment, so
                        // acknowledging the busy-server message pops this screen off the back
                        // stack.
                        AppUiHelper.showPayTaipeiErrorOneBtn(
                            context,
                            "提醒",
                            "因目前伺服器連線繁忙，請稍待重新進行連線。",
                            "確認",
                            InvoiceClickHandler(
                                fragment,
                                4
                            )
                        )
                    }
                    is ThreeStageMarker -> {}
                }
            }
            11 -> { // observeCityNames
                val cityNames = value as List<String>
                // Each new list replaces the whole adapter, and the listener is attached after it;
                // city picks go to an InvoiceSpinnerListener of kind 0.
                val cityAdapter: ArrayAdapter<out Any?> = ArrayAdapter<Any?>(
                    fragment.requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    cityNames
                )
                fragment.binding!!.citySpinner.adapter = cityAdapter
                fragment.binding!!.citySpinner
                    .onItemSelectedListener = InvoiceSpinnerListener(fragment, 0)
            }
            12 -> { // observeRegionNames
                val regionNames = value as List<String>
                val regionAdapter: ArrayAdapter<out Any?> = ArrayAdapter<Any?>(
                    fragment.requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    regionNames
                )
                // Region picks go to an InvoiceSpinnerListener of kind 1, which posts regionIndex.
                fragment.binding!!.regionSpinner.adapter = regionAdapter
                fragment.binding!!.regionSpinner
                    .onItemSelectedListener = InvoiceSpinnerListener(fragment, 1)
            }
            else -> { // updateCityName
                // A null index clears the receiver name field and model and resets the city spinner to
                // its first entry.
                val index = value as Int?
                if (index == null) {
                    fragment.binding!!.nameEditText.setText(null as String?)
                    fragment.paymentModel.receiverName = ""
                    fragment.binding!!.citySpinner.setSelection(0)
                } else {
                    // A non-null index only moves the spinner; the receiver name is kept.
                    fragment.binding!!.citySpinner.setSelection(index)
                }
                val model = fragment.paymentModel
                val cityNames = fragment.viewModel.cityListLive.value
                val i = index ?: 0
                // Index 1 with cities [X, Y] stores Y; a null index stores the first city, and a
                // null list stores an empty string.
                model.city = cityNames?.get(i) ?: ""
                fragment.updateConfirmButton()
            }
        }
    }
}
