/*
 * Serves as a single callback type for the send screen's clicks and observers, with kind fixing
 * which job an instance does. Click kinds ignore the update: the next button opens the confirm
 * fragment with the entered amount and receiver, and the picker starts the contacts phone picker.
 * Observer kinds cast the update to the type they expect and write it into the fragment's binding,
 * so an update of another type throws. The validation kinds turn TorroLioInputState values into
 * visible error texts and frames.
 */
package app.torrolio

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.member.MemberTorroLioModel
import com.pelvotec.ui.torrolio.TorroLioConfirmFragment
import com.pelvotec.ui.torrolio.TorroLioSendFragment

/**
 * Click handlers and observers of the send screen, selected by [kind]:
 * 0 next button, 1 contact picker, 2 balance, 3 input reset, 4 next button state,
 * 5 amount validation, otherwise phone validation.
 */
class TorroLioSendUiObserver(
  private val fragment: TorroLioSendFragment,
  private val kind: Int,
) : (Any?) -> Unit {

  override fun invoke(update: Any?) {
    when (kind) {
      0 -> {
        AppUiHelper.trackEvent("Life", "CLICK", "button", "轉贈星河幣_下一步")
        val activity = fragment.requireActivity()
        // A blank or non-numeric amount is passed on as 0.
        val amount = fragment.binding!!.inputTorroLio.text.toString().toIntOrNull() ?: 0
        val receiverMsisdn = fragment.binding!!.inputPhone.text.toString()
        val confirmFragment = TorroLioConfirmFragment()
        // Anything that reads these arguments must use these same two keys, TORROLIO and
        // RECEIVER_MSISDN.
        confirmFragment.arguments = Bundle().apply {
          putInt("TORROLIO", amount)
          putString("RECEIVER_MSISDN", receiverMsisdn)
        }
        // Confirming in the next fragment hands control back to the send fragment's
        // onTransferConfirmed.
        confirmFragment.onConfirm = { fragment.onTransferConfirmed() }
        AppUtils.addFragment(activity, confirmFragment)
      }
      1 -> {
        AppUiHelper.trackEvent("Life", "CLICK", "button", "從通訊錄選擇")
        // The PICK action on the phone-number content type opens a contacts picker limited to
        // phone entries. Request code 1 tags the result when it returns to the fragment.
        val intent = Intent("android.intent.action.PICK")
        intent.setType("vnd.android.cursor.dir/phone_v2")
        fragment.startActivityForResult(intent, 1)
      }
      2 -> {
        val model = update as MemberTorroLioModel
        // A null total shows "-". The amount watcher then parses it as -1, so any positive
        // amount fails the balance check.
        fragment.binding!!.availableTorroLio.text = model.totalTorroLio?.toString() ?: "-"
      }
      3 -> {
        // True clears only the phone field. False or null clears both the phone and the amount.
        if ((update as Boolean?) == true) {
          fragment.binding!!.inputPhone.setText("")
        } else {
          fragment.binding!!.inputPhone.setText("")
          fragment.binding!!.inputTorroLio.setText("")
        }
      }
      4 -> {
        // The update must be a non-null Boolean, and it becomes the next button's enabled state.
        fragment.binding!!.btnConfirm.isEnabled = (update as Boolean?)!!
      }
      5 -> {
        // EMPTY_FAIL hides the error like success, so a cleared field shows no message. States not
        // listed, such as REGEX_SAME_FAIL, leave the error views unchanged.
        when (update as TorroLioInputState?) {
          TorroLioInputState.EMPTY_FAIL, TorroLioInputState.REGEX_SUCCESS -> {
            fragment.binding!!.torroLioFailText.visibility = View.GONE
            fragment.binding!!.frameFailTorroLio.visibility = View.GONE
          }
          TorroLioInputState.REGEX_FAIL -> {
            fragment.binding!!.torroLioFailText.visibility = View.VISIBLE
            fragment.binding!!.frameFailTorroLio.visibility = View.VISIBLE
            // Shown for REGEX_FAIL, which the amount watcher posts when the entry exceeds the
            // displayed balance.
            fragment.binding!!.torroLioFailText.text = "超過可用星河幣"
          }
          TorroLioInputState.OVER_TENTH_FAIL -> {
            fragment.binding!!.torroLioFailText.visibility = View.VISIBLE
            fragment.binding!!.frameFailTorroLio.visibility = View.VISIBLE
            // Shown for OVER_TENTH_FAIL, which comes from the 500 cap check.
            fragment.binding!!.torroLioFailText.text = "超過每筆轉贈上限500星河幣"
          }
          else -> {}
        }
      }
      else -> {
        // Uses the same mapping for the phone field, which adds REGEX_SAME_FAIL. OVER_TENTH_FAIL
        // is never posted by the phone check and would change nothing.
        when (update as TorroLioInputState?) {
          TorroLioInputState.EMPTY_FAIL, TorroLioInputState.REGEX_SUCCESS -> {
            fragment.binding!!.phoneFailText.visibility = View.GONE
            fragment.binding!!.frameFailPhone.visibility = View.GONE
          }
          TorroLioInputState.REGEX_FAIL -> {
            fragment.binding!!.phoneFailText.visibility = View.VISIBLE
            fragment.binding!!.frameFailPhone.visibility = View.VISIBLE
            fragment.binding!!.phoneFailText.text = "手機號碼格式錯誤"
          }
          TorroLioInputState.REGEX_SAME_FAIL -> {
            fragment.binding!!.phoneFailText.visibility = View.VISIBLE
            fragment.binding!!.frameFailPhone.visibility = View.VISIBLE
            fragment.binding!!.phoneFailText.text = "贈送者與受贈者不可為同一門號"
          }
          else -> {}
        }
      }
    }
  }
}
