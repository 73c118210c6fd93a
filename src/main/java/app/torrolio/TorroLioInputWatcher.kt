/*
 * Listens as a TextWatcher on one of two send-screen fields and turns each edit into a validation
 * state posted to the fragment's view model. Phone results go to _coupons and amount results go to
 * _summary. Each success branch reads the other field's state and posts to _isLoading whether both
 * are REGEX_SUCCESS, while every failure posts false. For the amount field, onTextChanged also
 * strips leading zeros by rewriting the field's text.
 */
package app.torrolio

import android.text.Editable
import android.text.TextWatcher
import app.config.AppUtils
import app.config.SessionState
import app.torrolio.TorroLioInputState.EMPTY_FAIL
import app.torrolio.TorroLioInputState.OVER_TENTH_FAIL
import app.torrolio.TorroLioInputState.REGEX_FAIL
import app.torrolio.TorroLioInputState.REGEX_SAME_FAIL
import app.torrolio.TorroLioInputState.REGEX_SUCCESS
import com.pelvotec.ui.torrolio.TorroLioSendFragment
import java.util.regex.Pattern

/** Validates the receiver phone input when [kind] is 0, otherwise the amount input. */
class TorroLioInputWatcher(
  private val fragment: TorroLioSendFragment,
  private val kind: Int,
) : TextWatcher {

  override fun afterTextChanged(text: Editable?) {
    when (kind) {
      0 -> {
        val viewModel = fragment.viewModel
        val phone = text?.toString().orEmpty()
        when {
          // Empty input is reported as EMPTY_FAIL, which the send screen's observers show like
          // success, with no error text, but it still posts false here.
          phone.isEmpty() -> {
            viewModel._coupons.postValue(EMPTY_FAIL)
            viewModel._isLoading.postValue(false)
          }
          // The session's own number is checked before the format, so that number reports
          // REGEX_SAME_FAIL whether or not it is well formed.
          phone == SessionState.msisdn2 -> {
            viewModel._coupons.postValue(REGEX_SAME_FAIL)
            viewModel._isLoading.postValue(false)
          }
          !AppUtils.isValidPhone(phone) -> {
            viewModel._coupons.postValue(REGEX_FAIL)
            viewModel._isLoading.postValue(false)
          }
          else -> {
            viewModel._coupons.postValue(REGEX_SUCCESS)
            // Reading the amount state enables the button only when both fields pass. For example,
            // a valid phone with an empty amount posts false.
            val torrolioValue = viewModel._summary.value
            val nextButtonEnable = (torrolioValue == REGEX_SUCCESS)
            viewModel._isLoading.postValue(nextButtonEnable)
          }
        }
      }
      else -> {
        val viewModel = fragment.viewModel
        val torrolio = text?.toString().orEmpty()
        // The balance is read from the displayed label, not from the view model, so it reflects
        // whatever text was last set there.
        val summary = fragment.binding!!.availableTorroLio.text.toString()
        when {
          // A lone "0" counts as empty. Longer runs of leading zeros are removed in onTextChanged.
          torrolio.isEmpty() || torrolio == "0" -> {
            viewModel._summary.postValue(EMPTY_FAIL)
            viewModel._isLoading.postValue(false)
          }
          // The balance check runs before the 500 cap. For example, with balance 300, an entry of
          // 600 reports over balance, not over cap. A non-numeric or overflowing entry counts as
          // over balance.
          torrolio.toIntOrNull() ?: Int.MAX_VALUE > (summary.toIntOrNull() ?: -1) -> {
            viewModel._summary.postValue(REGEX_FAIL)
            viewModel._isLoading.postValue(false)
          }
          // Reached only when the amount does not exceed the balance. For example, with balance
          // 800, an entry of 600 gives OVER_TENTH_FAIL, while 500 passes.
          torrolio.toIntOrNull() ?: 0 > 500 -> {
            viewModel._summary.postValue(OVER_TENTH_FAIL)
            viewModel._isLoading.postValue(false)
          }
          else -> {
            viewModel._summary.postValue(REGEX_SUCCESS)
            // Same cross-check as the phone branch, this time against the phone state.
            val phoneValue = viewModel._coupons.value
            val nextButtonEnable = (phoneValue == REGEX_SUCCESS)
            viewModel._isLoading.postValue(nextButtonEnable)
          }
        }
      }
    }
  }

  override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    when (kind) {
      // The phone field is never rewritten.
      0 -> {}
      else -> {
        if (!text.isNullOrEmpty()) {
          // Strip leading zeros from the amount
          val pattern = Pattern.compile("^0*")
          pattern.matcher(text).replaceFirst("").let {
            // Calling setText re-enters this watcher with the stripped text. This inequality check
            // ends the loop: "007" becomes "7", and the nested call leaves "7" alone.
            if (it != text.toString()) {
              fragment.binding!!.inputTorroLio.apply {
                setText(it)
                // Keeps the cursor after the last digit once the text has been replaced.
                setSelection(it.length)
              }
            }
          }
        }
      }
    }
  }

  private fun onInputAboutToChange(start: Int, count: Int, after: Int, text: CharSequence) {
  }

  private fun onInputRejected(start: Int, before: Int, count: Int, text: CharSequence) {
  }

  private fun onInputAccepted(start: Int, before: Int, count: Int, text: CharSequence) {
  }
}
