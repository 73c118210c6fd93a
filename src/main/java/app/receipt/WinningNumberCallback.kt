/*
 * Applies results to a ReceiptWinningNumberFragment, choosing what to do by kind. Kind 0 writes a
 * WinningNumber record's fields into the binding. Kind 1 and every other kind show the empty state
 * and then either repost a cached winningNumbers entry to _winningNumber or call
 * getWinningReceiptNumber. Every branch dereferences f.binding with !!, so the callback must only
 * run while the binding is set.
 */
package app.receipt

import android.view.View
import android.widget.Toast
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import com.pelvotec.ui.receipt.ReceiptWinningNumberFragment

/**
 * Used as a plain function object that takes one untyped argument; what v holds depends on kind.
 */
class WinningNumberCallback(val f: ReceiptWinningNumberFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (kind) {
        0 -> {
            // The unchecked cast throws if v is null or any other type, so kind 0 must only
            // receive a WinningNumber.
            val number = v as GetReceiptWinningNumberResponse.WinningNumber
        f.binding!!.invoiceInfoText.setText(number.invoInfo)
        f.binding!!.superPrizeText.setText(number.superPrizeNo)
        // The three spc prize fields are passed with false, while the first and sixth prize fields
        // below are passed with true.
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.spcPrizeText1, number.spcPrizeNo, false)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.spcPrizeText2, number.spcPrizeNo2, false)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.spcPrizeText3, number.spcPrizeNo3, false)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.firstPrizeText1, number.firstPrizeNo1, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.firstPrizeText2, number.firstPrizeNo2, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.firstPrizeText3, number.firstPrizeNo3, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.firstPrizeText4, number.firstPrizeNo4, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.firstPrizeText5, number.firstPrizeNo5, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.firstPrizeText6, number.firstPrizeNo6, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.firstPrizeText7, number.firstPrizeNo7, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.firstPrizeText8, number.firstPrizeNo8, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.firstPrizeText9, number.firstPrizeNo9, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.firstPrizeText10, number.firstPrizeNo10, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.sixthPrizeText1, number.sixthPrizeNo1, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.sixthPrizeText2, number.sixthPrizeNo2, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.sixthPrizeText3, number.sixthPrizeNo3, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.sixthPrizeText4, number.sixthPrizeNo4, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.sixthPrizeText5, number.sixthPrizeNo5, true)
        ReceiptWinningNumberFragment.setHighlightedNumber(f.binding!!.sixthPrizeText6, number.sixthPrizeNo6, true)
        // The empty state is hidden even when invoInfo turns out blank, so the toast below is the
        // only signal of that case.
        f.binding!!.noDataState.root.visibility = View.GONE
        // A null or zero-length invoInfo triggers the toast, and the context check skips it when
        // the fragment has no context.
        if ((number.invoInfo == null) || (number.invoInfo!!.length == 0)) {
            f.context?.let {
                Toast.makeText(
                    it,
                    "財政部資料檢核異常或系統繁忙，請重新輸入或稍後再試，謝謝",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        }
        1 -> {
            // Shows the empty state with only the next-period control visible.
            f.binding!!.noDataState.root.visibility = View.VISIBLE
        f.binding!!.lastPeriod.visibility = View.GONE
        f.binding!!.nextPeriod.visibility = View.VISIBLE
        val vmr = f.viewModel

        // The cached last (earliest) item is reused when present; getWinningReceiptNumber(false) runs only when
        // the list is null or yields nothing.
        val onr = vmr.winningNumbers?.lastOrNull()
        // postValue is used, so the observer gets the cached entry on a later main-thread pass
        // rather than inside this call.
        if (onr != null) {
          vmr._winningNumber.postValue(onr)
        } else {
          vmr.getWinningReceiptNumber(false)
        }

        }
        else -> {
            // Mirrors kind 1: the last-period control is visible, next-period is hidden, and the
            // list's first entry is used instead of its last.
            f.binding!!.noDataState.root.visibility = View.VISIBLE
        f.binding!!.lastPeriod.visibility = View.VISIBLE
        f.binding!!.nextPeriod.visibility = View.GONE
        val vml = f.viewModel

        // The cached first (latest) item is reused when present; getWinningReceiptNumber(true) runs only when the
        // list is null or yields nothing.
        val onl = vml.winningNumbers?.firstOrNull()
        if (onl != null) {
          vml._winningNumber.postValue(onl)
        } else {
          vml.getWinningReceiptNumber(true)
        }

        }
        }
    }
}
