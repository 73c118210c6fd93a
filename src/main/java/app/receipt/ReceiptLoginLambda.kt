/*
 * One function object whose behaviour is chosen by an integer mode and which is bound to
 * ReceiptLoginFragment views and data. Modes 0, 4 and 5 show or hide a regex-failure hint from a
 * FlowEvent. Modes 3 and 6 set enabled state from a Boolean. Modes 1 and 2 log a click, then read
 * phone with password or email. They post a single-use error to the view model's statusSource on
 * bad input, or else launch ReceiptRegisterCoroutine in viewModelScope. Mode 7 and every other
 * value switch between two panels.
 */
package app.receipt

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.analytics.AppUiHelper
import app.click.FlowEvent
import app.click.RegexFailure
import app.config.AppUtils
import app.config.SingleUseValue
import com.pelvotec.R
import com.pelvotec.ui.receipt.ReceiptLoginFragment
import kotlinx.coroutines.launch

/** Observers and click handlers of [ReceiptLoginFragment], selected by [mode]. */
class ReceiptLoginLambda(
    val fragment: ReceiptLoginFragment, val mode: Int
) : (Any?) -> Unit {
    /**
     * p1 is cast without checks: a FlowEvent for modes 0, 4 and 5, a Boolean for 3 and 6, and it
     * is ignored elsewhere. A wrong type throws ClassCastException, and a null binding throws
     * NullPointerException.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val status = p1 as FlowEvent
                fragment.run {
                    // Visibility and text change together, so a RegexFailure shows its hint. Any
                    // other event hides the view and blanks the text, leaving no stale message
                    // behind.
                    binding!!.barcodeRegexFailHint.isVisible = status is RegexFailure
                    binding!!.formText3.text =
                        if (status is RegexFailure) status.hint else ""
                }
            }
            1 -> {
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "確定-登入載具發票",
                )
                fragment.run {
                    // Once barcodeMissing is set, which FocusPrefillListener mode 0 does on first
                    // focus, the typed formText1 text is used. Otherwise the stored barcode is
                    // sent unchanged.
                    val phone: String =
                        if (barcodeMissing) binding!!.formText1.text.toString() else barcode
                    val password = binding!!.formText9.text.toString()

                    viewModel.let { viewModel ->
                        viewModel.statusSource.let { status ->
                            when {
                                !AppUtils.isValidPhone(phone) -> status.postValue(
                                    SingleUseValue(LoginErrorType.INVALID_PHONE)
                                )

                                // Only when both checks pass is the coroutine launched. It gets
                                // mode - 1, which is 0 here and 1 from mode 2, so it can tell
                                // which flow started it, and null as its fourth argument.
                                password.isEmpty() -> status.postValue(SingleUseValue(LoginErrorType.EMPTY_PASSWORD))

                                else -> viewModel.viewModelScope.launch(
                                    block = ReceiptRegisterCoroutine(
                                        viewModel, phone, password, null, mode - 1
                                    )
                                )
                            }
                        }
                    }
                }
            }
            2 -> {
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "確定-申請註冊",
                )
                fragment.run {
                    // Each value falls back to a stored fragment value, barcode or savedEmail,
                    // until FocusPrefillListener has set barcodeEmpty or emailEmpty. From then on
                    // the field text is read instead.
                    val phone: String =
                        if (barcodeEmpty) binding!!.formView19.text.toString() else barcode
                    val email: String =
                        if (emailEmpty) binding!!.formView7.text.toString() else savedEmail

                    viewModel.let { viewModel ->
                        viewModel.statusSource.let { status ->
                            when {
                                // Phone is checked before email, and the email goes in the slot
                                // where login passes the password.
                                !AppUtils.isValidPhone(phone) -> status.postValue(
                                    SingleUseValue(LoginErrorType.INVALID_PHONE)
                                )
                                !AppUtils.isValidEmail(email) -> status.postValue(
                                    SingleUseValue(
                                        LoginErrorType.INVALID_EMAIL
                                    )
                                )
                                else -> viewModel.viewModelScope.launch(
                                    block = ReceiptRegisterCoroutine(
                                        viewModel, phone, email, null, mode - 1
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Enabled state follows the observed Boolean; formText14 is the view shown with
            // formGroup15 in mode 7.
            3 -> fragment.binding!!.formText14.isEnabled = p1 as Boolean
            4 -> {
                val status = p1 as FlowEvent
                fragment.run {
                    binding!!.phoneRegexFailHint.isVisible = status is RegexFailure
                    binding!!.formText21.text =
                        if (status is RegexFailure) status.hint else ""
                }
            }
            5 -> {
                val status = p1 as FlowEvent
                fragment.run {
                    binding!!.emailRegexFailHint.isVisible = status is RegexFailure
                    binding!!.formText5.text =
                        if (status is RegexFailure) status.hint else ""
                }
            }
            // Same as mode 3, but for formText26, which is shown with formGroup28.
            6 -> fragment.binding!!.formText26.isEnabled = p1 as Boolean
            7 -> {
                AppUiHelper.trackClickEvent(
                    "member",
                    "CLICK",
                    "tab",
                    "登入",
                )
                fragment.run {
                    // This branch and the next are mirror images. Each flips the two enabled
                    // flags, the two baseline colours and which group and action view are visible.
                    // As a result, exactly one of formGroup15 or formGroup28 and one of formText14
                    // or formText26 shows afterwards.
                    binding!!.formText12.isEnabled = false
                    binding!!.formText24.isEnabled = true
                    binding!!.formView13.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.colorSelectedBaseline)
                    )
                    binding!!.formView25.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.colorUnSelectedBaseline)
                    )
                    binding!!.formGroup28.isVisible = false
                    binding!!.formGroup15.isVisible = true

                    binding!!.formText14.isVisible = true
                    binding!!.formText26.isVisible = false
                }
            }
            else -> {
                // Every mode other than 0 to 7, negatives included, lands here and shows the
                // formGroup28 panel.
                AppUiHelper.trackClickEvent(
                    "member",
                    "CLICK",
                    "tab",
                    "申請註冊",
                )
                fragment.run {
                    binding!!.formText12.isEnabled = true
                    binding!!.formText24.isEnabled = false
                    binding!!.formView13.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.colorUnSelectedBaseline)
                    )
                    binding!!.formView25.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.colorSelectedBaseline)
                    )
                    // formGroup15 is hidden before formGroup28 is shown. Both are set in this one
                    // call, so only the final pair of states is visible.
                    binding!!.formGroup15.isVisible = false
                    binding!!.formGroup28.isVisible = true

                    binding!!.formText14.isVisible = false
                    binding!!.formText26.isVisible = true
                }
            }
        }
    }
}
