/*
 * Mirrors text from one of three input fields onto the fragment's blessing preview. The kind value
 * chooses the target: 0 is the message, 1 is the sender, and any other value is the recipient.
 * Only afterTextChanged has an effect, while the before and on callbacks route by the same kind to
 * handlers with empty bodies.
 */
package app.tickets

import android.text.Editable
import android.text.TextWatcher
import com.pelvotec.ui.tickets.BlessingCardFragment

internal class BlessingTextWatcher(
    val fragment: BlessingCardFragment,
    val kind: Int
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            // The whole current text is sent on each change and overwrites the preview.
            // viewBinding is taken with !!, so edits must only arrive while the view binding
            // exists.
            0 -> fragment.viewBinding!!.blessingView.setText(editable.toString())
            1 -> fragment.viewBinding!!.blessingView.setFromText(editable.toString())
            else -> fragment.viewBinding!!.blessingView.setToText(editable.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> beforeMessageChanged(start, count, after, s)
            1 -> beforeFromChanged(start, count, after, s)
            else -> beforeToChanged(start, count, after, s)
        }
    }

    private fun beforeMessageChanged(start: Int, count: Int, after: Int, s: CharSequence?) {}
    private fun beforeFromChanged(start: Int, count: Int, after: Int, s: CharSequence?) {}
    private fun beforeToChanged(start: Int, count: Int, after: Int, s: CharSequence?) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> onMessageChanged(start, before, count, s)
            1 -> onFromChanged(start, before, count, s)
            else -> onToChanged(start, before, count, s)
        }
    }

    private fun onMessageChanged(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun onFromChanged(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun onToChanged(start: Int, before: Int, count: Int, s: CharSequence?) {}
}
