/*
 * Serves several input screens from one TextWatcher, where mode decides which screen type target
 * is cast to and what each callback does. beforeTextChanged does nothing in any mode.
 * onTextChanged acts only for modes 1 and 3. afterTextChanged acts for modes 0, 2, 4 and 5, and
 * any mode outside 0 to 5 falls to the parking-fee branch. A target of the wrong type for its mode
 * makes the cast throw.
 */
package app.receipt

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.coffee.VoucherGiftViewHolder
import com.peltarel.mapsdk.fridaywallet.MapActivity
import com.pelvotec.ui.torrolio.TorroLioConfirmFragment
import com.pelvotec.ui.parking.ParkingFeePayFragment
import com.pelvotec.ui.receipt.ReceiptRedeemFragment
import com.pelvotec.ui.element.PinEditText
import com.pelvotec.ui.recommendcode.RecommendCodeFragment
import com.pelvotec.ui.tickets.GiftPhoneFragment

/**
 * 依 mode 決定 target 的畫面類型與輸入處理方式
 */
class ModalTextWatcher(private val target: Any, private val mode: Int) : TextWatcher {
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            2 -> {

            }
            4 -> {
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {

            }
            1 -> {
                target as RecommendCodeFragment
                target.binding!!.confirm.isEnabled = !(s == null || s.isEmpty())
            }
            3 -> {
                target as MapActivity
                if (s!!.isNotEmpty()) {
                    target.cleanButton.visibility = View.VISIBLE
                    target.speechButton.visibility = View.GONE
                } else {
                    target.cleanButton.visibility = View.GONE
                    target.speechButton.visibility = View.VISIBLE
                }
            }
            2 -> {

            }
        }
    }


    override fun afterTextChanged(s: Editable?) {

        when (mode) {
            4 -> {
                target as TorroLioConfirmFragment
                // Confirm needs some text and a phone field that can no longer be edited. While
                // phoneInput is still enabled, confirm stays off.
                target.binding.confirm.isEnabled = (s.toString().isNotEmpty() && !target.binding.phoneInput.isEnabled)
            }
            3 -> {

            }
            2 -> {
                (target as VoucherGiftViewHolder).voucherHandler?.invoke(s)
            }
            1 -> {

            }
            0 -> {
                target as ReceiptRedeemFragment
                if (s.toString().length > 1) {
                    (target.binding!!.secondNumber as PinEditText).text?.clear()
                    (target.binding!!.thirdNumber as PinEditText).text?.clear()
                }
            }
            5 -> {
                target as GiftPhoneFragment
                target.viewModel.phoneNumber.postValue(s.toString())
            }
            else -> {
                // Every mode other than 0 to 5 ends up here, where a typed parking payment is
                // checked against the fee's openAmt.
                target as ParkingFeePayFragment
                val viewModel = target.viewModel
                val input = s.toString()
                val payAmount = viewModel.payAmount
                val parkingFee = viewModel.feeInfo
                // With no openAmt, the input is rejected even when it is empty. With an openAmt,
                // empty input passes, and a number passes only if openAmt parses and is at least
                // that number. For example, openAmt "500" accepts "300" and "500" but rejects
                // "600".
                val isValid = if (parkingFee.value?.openAmt != null) {
                    if (input.isEmpty()) {
                        true
                    } else {
                        val inputAmount = input.toInt()
                        val maxAmount = parkingFee.value?.openAmt?.toIntOrNull()
                        maxAmount != null && maxAmount >= inputAmount
                    }
                } else {
                    false
                }
                // A rejected amount sets payAmount to "0" instead of keeping the typed text, and
                // isPayAmountValid carries the result. For example, "600" against "500" stores "0"
                // and posts false.
                if (isValid) {
                    payAmount.value = input
                } else {
                    payAmount.value = "0"
                }
                viewModel.isPayAmountValid.postValue(isValid)
            }
        }
    }
}
