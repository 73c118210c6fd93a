/*
 * Keeps a one-character code field down to a single character, and moves focus onward once one
 * character is in place.
 */
package app.receipt

import android.text.Editable
import android.text.TextWatcher
import com.pelvotec.ui.receipt.ReceiptRedeemFragment

class ReceiptCodeWatcher(val fragment: ReceiptRedeemFragment): TextWatcher {
    private var cursorStart = 0

    override fun afterTextChanged(s: Editable) {

        val length = s.toString().length

        if (length == 1) {
            fragment.getFirstEmptyInput().requestFocus()
        } else if (length > 1) {
            // cursorStart, saved in beforeTextChanged while the field held one character, marks
            // where the new character went. For example, "3" with the cursor at 1 becomes "37",
            // and substring(1, 2) keeps "7".
            val input = s.toString().substring(cursorStart, cursorStart + 1)
            s.clear()
            s.insert(0, input)


        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (s.toString().length == 1) {
            cursorStart = start

        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
