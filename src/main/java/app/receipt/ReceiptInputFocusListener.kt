/*
 * When a pin field gains focus, moves focus to the first empty pin field, joins the three number
 * fields into one string and posts one outcome to the view model's result: invalid format unless
 * the string has exactly three characters, otherwise a prize level matched against the
 * winning-number entry that useFirst selects, or not winning. The soft keyboard is then requested
 * for the pin input on every focus gain, whether or not a result was posted. Losing focus does
 * nothing, and the focus listener and ReceiptRedeemObserver share useFirst, which the tab switches
 * set.
 */
package app.receipt

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.analytics.InvoiceChecker
import app.analytics.PrizeLevel
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import com.pelvotec.ui.element.PinEditText
import com.pelvotec.ui.receipt.ReceiptRedeemFragment

class ReceiptInputFocusListener(
    private val kind: Int,
    private val editText: EditText,
    private val owner: Any
) : View.OnFocusChangeListener {
    /**
     * Kind 0 is the receipt pin input. The other kind was dropped: a copy of React Native's internals
     * (the text input manager's focus handling) that nothing in the app constructs; the served library
     * holds that code.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Only kind 0 has a branch, so any other kind ignores focus changes.
        when (kind) {
            0 -> {
                // Both casts throw ClassCastException if kind 0 is paired with an owner that is
                // not a ReceiptRedeemFragment or an edit text that is not a PinEditText.
                val fragment = owner as ReceiptRedeemFragment
                val pinInput = editText as PinEditText
                if (hasFocus) {
                    val firstEmpty = fragment.getFirstEmptyInput()
                    // Focus that lands on a later field is sent back to the first empty one, so
                    // digits fill the fields in order; the cursor goes to position 0 in either
                    // case.
                    if (view.id != firstEmpty.id) {
                        firstEmpty.apply {
                            requestFocus()
                            setSelection(0)
                        }
                    } else {
                        firstEmpty.setSelection(0)
                    }
                    val viewModel = fragment.viewModel
                    val b = fragment.binding!!
                    // Only the joined length is checked, not the content: fields "1", "2" and ""
                    // give "12", length 2, which posts InvalidFormatResult.
                    val input: String =
                        "${(b.firstNumber as TextView).text}${(b.secondNumber as TextView).text}${(b.thirdNumber as TextView).text}"

                    val numbers: List<GetReceiptWinningNumberResponse.WinningNumber>? =
                        viewModel.winningNumbers.value
                    val result = viewModel.result
                    if (input.length != 3) {
                        // postValue delivers on the main thread later, so several posts before
                        // delivery leave only the last one seen by observers.
                        result.postValue(InvalidFormatResult)
                    } else {
                        // useFirst true picks the first entry and false the last; a null or empty
                        // list gives null, and then no result is posted at all.
                        val winningNumber: GetReceiptWinningNumberResponse.WinningNumber? = numbers?.let {
                            if (viewModel.useFirst) it.firstOrNull() else it.lastOrNull()
                        }
                        if (winningNumber != null) {
                            // FIRST and SIX come straight from matchPrize; any other result, null
                            // included, falls through to the digit checks below.
                            val level: PrizeLevel? = InvoiceChecker.matchPrize(input, winningNumber)
                            if (level == PrizeLevel.FIRST) {
                                result.postValue(WinningState(winningNumber.invoInfo ?: "", "", level))
                            } else if (level == PrizeLevel.SIX) {
                                result.postValue(
                                    WinningState(
                                        winningNumber.invoInfo ?: "",
                                        "",
                                        level
                                    )
                                )
                            } else if (input == winningNumber.superPrizeNo?.let {
                                    // The input is compared with the last three digits of each
                                    // prize number, e.g. input "678" against superPrizeNo
                                    // "12345678" gives "678" and posts SUPER; a null prize number
                                    // gives null, which never equals the input, so that check is
                                    // skipped.
                                    it.takeLast(
                                        3
                                    )
                                }) {
                                result.postValue(
                                    WinningState(
                                        winningNumber.invoInfo ?: "",
                                        "",
                                        PrizeLevel.SUPER.apply {
                                            // setNumber is called on PrizeLevel.SUPER itself, and
                                            // that same object is placed into the WinningState.
                                            setNumber(
                                                winningNumber.superPrizeNo
                                            )
                                        })
                                )
                            } else if (input == winningNumber.spcPrizeNo?.let {
                                    // The three special prize numbers are tried in order, and each
                                    // match posts PrizeLevel.SPC with the number that matched.
                                    it.takeLast(
                                        3
                                    )
                                }) {
                                result.postValue(
                                    WinningState(
                                        winningNumber.invoInfo ?: "",
                                        "",
                                        PrizeLevel.SPC.apply {
                                            setNumber(
                                                winningNumber.spcPrizeNo
                                            )
                                        })
                                )
                            } else if (input == winningNumber.spcPrizeNo2?.let {
                                    it.takeLast(
                                        3
                                    )
                                }) {
                                result.postValue(
                                    WinningState(
                                        winningNumber.invoInfo ?: "",
                                        "",
                                        PrizeLevel.SPC.apply {
                                            setNumber(
                                                winningNumber.spcPrizeNo2
                                            )
                                        })
                                )
                            } else if (input == winningNumber.spcPrizeNo3?.let {
                                    it.takeLast(
                                        3
                                    )
                                }) {
                                result.postValue(
                                    WinningState(
                                        winningNumber.invoInfo ?: "",
                                        "",
                                        PrizeLevel.SPC.apply {
                                            setNumber(
                                                winningNumber.spcPrizeNo3
                                            )
                                        })
                                )
                            } else {
                                // Reached only when matchPrize gave neither FIRST nor SIX and no
                                // prize number's last three digits equal the input.
                                result.postValue(NotWinningState("", ""))
                            }
                        }
                    }
                    (fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
                        pinInput,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                }
            }
        }
    }
}
