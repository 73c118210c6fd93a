/*
 * A single function object serves as many different callbacks of the fee list fragment, choosing
 * its behaviour by mode. Mode 0 renders the load result of the payment setup. Modes 6 to 8 keep
 * the torrolio checkbox, balance and totals in step. Mode 9 reacts to a payment event, mode 11
 * handles the pay button, and the rest close dialogs, open payment method setup or toggle the
 * invoice flag. Dialogs raised here get new instances bound to the same fragment with another
 * mode, so one class wires both the screen observers and the dialog buttons. Every mode works on
 * the fragment's shared paymentModel, binding and view models, and modes 0, 6, 7, 8 and 9
 * dereference binding with !!, so they must only run while the view exists.
 */
package app.payment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.ServiceType
import app.member.MemberTorroLioModel
import app.web.WebLaunchHelper
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.ui.paytaipei.PayTaipeiFeeListFragment
import com.pelvotec.ui.paytaipei.PayTaipeiPayResultFragment
import com.pelvotec.ui.paytaipei.PayTaipeiSetInvoiceFragment
import java.util.regex.Pattern

/** Callbacks of the fee list screen; [mode] selects which one this instance runs. */
class FeeListClickHandler(
    val fragment: PayTaipeiFeeListFragment,
    val mode: Int
) : (Any?) -> Unit {

    /**
     * The type of p1 depends on mode: modes 0, 6, 7, 8 and 9 cast it (FeeListState, Boolean,
     * MemberTorroLioModel, Boolean, PayEvent), and a mismatched value throws ClassCastException;
     * all other modes ignore it.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val state = p1 as FeeListState
                val binding = fragment.binding!!
                // MedicalTypeMarker serves as the loading state: it shows the spinner and hides
                // the content and the bottom bar, while every other state reveals them.
                val isMedical = state == MedicalTypeMarker.INSTANCE
                binding.loadingLayout.loadingContainer.visibility = if (isMedical) View.VISIBLE else View.GONE
                binding.contentScroll.visibility = if (isMedical) View.GONE else View.VISIBLE
                binding.bottomBar.visibility = if (isMedical) View.GONE else View.VISIBLE
                when (state) {
                    is PayTaipeiTypeMarker -> {
                        // The two buttons map to mode 4, which tracks the click and opens the chat
                        // web page, and to mode 5, which pops the back stack.
                        AppUiHelper.showPayTaipeiErrorTwoBtn(
                            fragment.requireContext(),
                            "星澄帳單代收異常",
                            "請向智能客服查詢，謝謝",
                            "前往查詢",
                            FeeListClickHandler(fragment, 4),
                            FeeListClickHandler(fragment, 5)
                        )
                    }
                    is PaymentSuccess -> {
                        val model = fragment.paymentModel
                        val invoiceResponse = state.invoiceDataList
                        val billingWayInfo = state.billingWayData
                        val closingType = state.payMethodType
                        // payerName is cleared and then set again two lines below, so it ends up
                        // as billingWayInfo.updateId, or "" when either of them is null.
                        model.payerName = ""
                        model.closingType = closingType
                        model.payerName = billingWayInfo?.updateId ?: ""
                        // Only the PB and CC closing types write a label; any other type leaves
                        // the text from an earlier render in place.
                        when (closingType) {
                            PaymentMethod.METHOD_PB -> binding.payMethodText.text = "星澄通訊帳單代收"
                            PaymentMethod.METHOD_CC -> binding.payMethodText.text = "信用卡"
                            else -> Unit
                        }
                        // A non-empty updateId counts as a configured payment method and gets the
                        // outlined red "設定" button with its mark; a null or empty value gets the
                        // filled button that prompts for setup.
                        if (billingWayInfo?.updateId != null && billingWayInfo.updateId.isNotEmpty()) {
                            binding.payMethodSetButton.text = "設定"
                            binding.payMethodSetButton.setTextColor(Color.parseColor("#d3060f"))
                            binding.payMethodSetButton.setBackgroundResource(R.drawable.bg_border_red_corner_5dp)
                            binding.payMethodSetMark.visibility = View.VISIBLE
                        } else {
                            binding.payMethodSetButton.text = "前往設定"
                            binding.payMethodSetButton.setTextColor(Color.WHITE)
                            binding.payMethodSetButton.setBackgroundResource(R.drawable.bg_btn_red_gray_corner_5dp)
                            binding.payMethodSetMark.visibility = View.GONE
                            // The missing-card dialog appears only for credit card after the user
                            // has started paying. Mode 1 clears paymentStarted and opens payment
                            // method setup; mode 2 clears it and leaves the screen.
                            if (closingType == PaymentMethod.METHOD_CC && fragment.paymentStarted) {
                                AppUiHelper.showPayTaipeiErrorTwoBtn(
                                    fragment.requireContext(),
                                    "尚未選擇支付方式",
                                    "請至少選擇一張信用卡,\n謝謝",
                                    "前往設定",
                                    FeeListClickHandler(fragment, 1),
                                    FeeListClickHandler(fragment, 2)
                                )
                            }
                        }
                        // Every invoice field is reset before copying, so fields left null in the
                        // new data never keep values from an earlier load; only the first list
                        // entry is read.
                        if (invoiceResponse != null && invoiceResponse.isNotEmpty()) {
                            val firstData = invoiceResponse.firstOrNull()
                            model.receiverName = ""
                            model.email = ""
                            model.city = ""
                            model.region = ""
                            model.address = ""
                            model.memberType = BarcodeType.MEMBER
                            model.carrierId = ""
                            model.humanCertId = ""
                            model.zipCode = ""
                            firstData?.let {
                                model.receiverName = it.receiverName ?: ""
                                model.email = it.receiverMail ?: ""
                                model.city = it.city ?: ""
                                model.region = it.region ?: ""
                                model.address = it.addr ?: ""
                                // "FET001" maps to a member carrier, "3J0002" to a phone barcode
                                // that keeps carrierId, and "CQ0001" to a citizen certificate that
                                // moves carrierId into humanCertId; any other code keeps the reset
                                // defaults of MEMBER with empty ids.
                                when (it.carrierType) {
                                    "FET001" -> {
                                        model.memberType = BarcodeType.MEMBER
                                        model.carrierId = ""
                                        model.humanCertId = ""
                                    }
                                    "3J0002" -> {
                                        model.memberType = BarcodeType.PHONE_BARCODE
                                        model.carrierId = it.carrierId ?: ""
                                        model.humanCertId = ""
                                    }
                                    "CQ0001" -> {
                                        model.memberType = BarcodeType.HUMAN_CERTIFICATE
                                        model.humanCertId = it.carrierId ?: ""
                                        model.carrierId = ""
                                    }
                                }
                                model.zipCode = it.zipCode ?: ""
                            }
                            val model2 = fragment.paymentModel
                            // firstData was taken from a list already checked to be non-empty, and
                            // this branch uses it with !!.
                            if (model2.scanType == PaymentType.WATER_FEE) {
                                // Water fees prefill the carrier field from the invoice barcode or the saved preference
                                val carrierText = if (firstData!!.carrierType == "3J0002") {
                                    firstData.carrierId ?: ""
                                } else {
                                    // For non-barcode carriers the saved "rbc" preference is read,
                                    // defaulting to "". It is also written into carrierId, so the
                                    // water fee check in mode 11 sees the same value as the input
                                    // field.
                                    val savedCarrier = App.appContext()
                                        .getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
                                        .getString("rbc", "") ?: ""
                                    fragment.paymentModel.carrierId = savedCarrier
                                    savedCarrier
                                }
                                binding.carrierInput.setText(carrierText)
                            }
                        }
                    }
                    is FailureResult -> {
                        // The single button is mode 3, which closes the screen by popping the back
                        // stack.
                        AppUiHelper.showPayTaipeiErrorOneBtn(
                            fragment.requireContext(),
                            "提醒",
                            "因目前伺服器連線繁忙，請稍待重新進行連線。",
                            "確認",
                            FeeListClickHandler(fragment, 3)
                        )
                    }
                    is MedicalTypeMarker -> Unit
                }
                // This runs for every state, the loading marker included, so the confirm button
                // always reflects the latest render.
                fragment.updateConfirmButton()
            }
            1 -> {
                fragment.paymentStarted = false
                fragment.payMethodActionClick()
            }
            2 -> {
                fragment.paymentStarted = false
                fragment.activity?.supportFragmentManager?.popBackStack()
            }
            3 -> fragment.activity?.supportFragmentManager?.popBackStack()
            4 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "星澄帳單代收_繳費_繳費失敗_前往查詢",
                )
                AppUtils.addFragment(
                    fragment.requireActivity(),
                    WebLaunchHelper.createWebFragment(ServiceType.SERVICE_CHAT.url)
                )
            }
            5 -> fragment.activity?.supportFragmentManager?.popBackStack()
            6 -> {
                // true shows the selected gift icon and false the empty checkbox; the drawable
                // goes on the start side only.
                val changeInvoice = p1 as Boolean
                val binding = fragment.binding!!
                if (changeInvoice) {
                    binding.torrolioCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tickets_gift_select, 0, 0, 0)
                } else {
                    binding.torrolioCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_red_deselect, 0, 0, 0)
                }
            }
            7 -> {
                val model = p1 as MemberTorroLioModel
                val binding = fragment.binding!!
                // A null total shows "-" rather than 0.
                binding.torrolioBalanceText.text = model.totalTorroLio?.let { AppUtils.formatThousands(it) } ?: "-"
            }
            8 -> {
                // Torrolio applies only when invoice is enabled and the box is checked; otherwise the
                // discount is 0.
                var checked = p1 as Boolean
                val binding = fragment.binding!!
                // Unchecking shows the hint only when amountState holds a non-empty string.
                if (checked) {
                    binding.torrolioHint.visibility = View.GONE
                } else {
                    binding.torrolioHint.visibility = if (fragment.viewModel.amountState.value.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
                }
                // The discount is the amountState integer only when invoicing is enabled and the
                // box is checked; amountState must then parse with toInt, which throws on a
                // non-numeric string, while a null amount gives 0.
                val torrolio = if (fragment.viewModel.invoiceEnabledState.value == true) {
                    if (checked) fragment.viewModel.amountState.value?.toInt() ?: 0 else 0
                } else {
                    0
                }
                // feeDescription carries the discount as text, or "" when no discount applies.
                fragment.paymentModel.feeDescription = if (torrolio != 0) torrolio.toString() else ""
                binding.torrolioDiscountText.text = "-$ " + AppUtils.formatThousands(torrolio)
                // Example: grandTotal 1200 with torrolio 200 shows "$ 1,200 - 200" as "$ 1,000",
                // assuming formatThousands groups thousands.
                val totalAccount = fragment.paymentModel.grandTotal - torrolio
                binding.totalAmountText.text = "$ " + AppUtils.formatThousands(totalAccount)
                fragment.updateConfirmButton()
            }
            9 -> {
                val payEvent = p1 as PayEvent
                val binding = fragment.binding!!
                // PayTaipeiModeMarker is the in-progress event: it alone shows the spinner, and
                // success or failure hides it.
                binding.loadingLayout.loadingContainer.visibility = if (payEvent == PayTaipeiModeMarker.INSTANCE) View.VISIBLE else View.GONE
                when (payEvent) {
                    is FeeSuccess -> {
                        // The summary is built from the search type, the scan type and the event
                        // data, then handed to the result dialog under "CUSTOM_PAY_FEE_KEY"
                        // together with mode-0 presenter and callback objects.
                        val model = PayFeeSummary().apply {
                            loadFeeData(
                                fragment.paymentModel.searchType,
                                fragment.paymentModel.scanType,
                                payEvent.data
                            )
                        }
                        val resultFragment = PayTaipeiPayResultFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("CUSTOM_PAY_FEE_KEY", model)
                        resultFragment.arguments = bundle
                        resultFragment.presenter = FragmentPopAction(resultFragment, 0)
                        resultFragment.resultCallback = PayResultClickHandler(resultFragment, 0)
                        resultFragment.show(fragment.requireActivity().supportFragmentManager, null)
                    }
                    is PaymentFailure -> {
                        // The dialog shows the failure's own title and message, and its button has
                        // no callback.
                        AppUiHelper.showPayTaipeiErrorOneBtn(
                            fragment.requireContext(),
                            payEvent.title,
                            payEvent.message,
                            "我知道了",
                            null
                        )
                    }
                    is PayTaipeiModeMarker -> Unit
                }
            }
            // Unlike mode 1, this opens payment method setup without changing paymentStarted.
            10 -> fragment.payMethodActionClick()
            11 -> {
                val model = fragment.paymentModel
                // Only the PB and CC closing types send an analytics click; other types are not
                // tracked.
                when (model.closingType) {
                    PaymentMethod.METHOD_PB -> AppUiHelper.trackClickEvent(
                        "Inquiry",
                        "CLICK",
                        "button",
                        "星澄帳單代收_繳費",
                    )
                    PaymentMethod.METHOD_CC -> AppUiHelper.trackClickEvent(
                        "Inquiry",
                        "CLICK",
                        "button",
                        "信用卡_繳費",
                    )
                    else -> Unit
                }
                val model1 = fragment.paymentModel
                // A fee without a service fee (totalFee 0) submits directly; a service fee, which
                // is invoiced, opens the invoice settings screen first.
                if (model1.totalFee == 0) {
                    // A water fee is submitted only when a phone barcode is selected and carrierId
                    // matches the pattern; a certificate or member carrier, a null id or a bad
                    // format all fall through to the format error dialog.
                    if (model1.scanType == PaymentType.WATER_FEE) {
                        if (model1.memberType == BarcodeType.PHONE_BARCODE) {
                            val barcode = model1.carrierId
                            // Phone barcode: a slash followed by seven characters
                            if (barcode != null && Pattern.compile("^/[A-Z0-9.+-]{7}").matcher(barcode).matches()) {
                                fragment.commonViewModel.submitPayment(fragment.paymentModel)
                                // Returning here skips the error dialog below.
                                return
                            }
                        }
                        AppUiHelper.showPayTaipeiErrorOneBtn(
                            fragment.requireContext(),
                            "手機條碼格式有誤",
                            "請輸入正確的手機條碼格式，謝謝",
                            "我知道了",
                            null
                        )
                    } else {
                        // Fees other than water are submitted with no carrier check.
                        fragment.commonViewModel.submitPayment(model1)
                    }
                } else {
                    // With no attached activity nothing happens, and the invoice screen is not
                    // opened.
                    val activity = fragment.activity
                    if (activity != null) {
                        val setInvoiceFragment = PayTaipeiSetInvoiceFragment()
                        val bundle = Bundle()
                        // The invoice screen receives the current paymentModel under
                        // "PAYMENT_MODEL" as its argument.
                        bundle.putSerializable("PAYMENT_MODEL", fragment.paymentModel)
                        setInvoiceFragment.arguments = bundle
                        AppUtils.addFragment(activity, setInvoiceFragment)
                    }
                }
            }
            else -> {
                // Any mode outside 0 to 11 toggles invoicing, posting the inverse of
                // invoiceEnabledState, with null read as false. postValue delivers later on the
                // main thread, so the state is not yet changed when this returns.
                val checked = fragment.viewModel.invoiceEnabledState.value ?: false
                fragment.viewModel.invoiceEnabled.postValue(!checked)
            }
        }
    }

}
