/*
 * Acts as a one-argument callback for the confirm fragment and picks its work from the action code
 * fixed at construction. Every branch reads the fragment's binding with !!, so it must only run
 * while the fragment's view exists, and it always returns Unit.
 */
package app.torrolio

import androidx.lifecycle.viewModelScope
import com.pelvotec.ui.torrolio.TorroLioConfirmFragment

// Action 0 shows the countdown text, 1 submits the transfer, anything else resends the OTP
class TorroLioConfirmHandler(
    val fragment: TorroLioConfirmFragment,
    val action: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (action) {
            0 -> {
                val text = arg as String
                fragment.binding!!.countdownText.text = text
            }
            1 -> {
                val viewModel = fragment.viewModel
                // A missing receiver phone is passed on as an empty string rather than stopping
                // the transfer.
                val phone = fragment.receiverPhone ?: ""
                val amount = fragment.transferAmount
                // The code is whatever the OTP field holds at click time; it is not checked here.
                val optCode = fragment.binding!!.otpInput.text.toString()
                eq.v_2.l(viewModel.viewModelScope, null, TransferCoinTask(viewModel, phone, amount, optCode, null), 3)
            }
            else -> {
                val viewModel = fragment.viewModel
                eq.v_2.l(viewModel.viewModelScope, null, ResendOtpTask(viewModel, null), 3)
                // The field is cleared after the resend task is started, which discards the code
                // typed before.
                fragment.binding!!.otpInput.setText("")
            }
        }
        return Unit
    }
}
