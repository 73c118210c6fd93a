/*
 * Forwards a field's text to ReceiptLoginFragment's view model once each edit is done. fieldIndex
 * is fixed per instance and picks which of four view model inputs gets the text, so each watched
 * field needs its own instance. Only afterTextChanged does work, and it reads fragment.viewModel
 * on every call, so the fragment's view model must exist by the first edit.
 */
package app.receipt

import android.text.Editable
import android.text.TextWatcher
import com.pelvotec.ui.receipt.ReceiptLoginFragment

/**
 * Posts the edited text of one input field of ReceiptLoginFragment to its view model.
 */
class ReceiptLoginTextWatcher(
    private val fragment: ReceiptLoginFragment,
    private val fieldIndex: Int   // selects which view model input receives the text
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Index 0 feeds awardInput, 1 invoiceInput and 2 queryInput; every other value, negative
        // ones included, falls to loginInput, so a wrong index posts into the login input rather
        // than failing.
        when (fieldIndex) {
            0 -> {
                val text = editable.toString()
                fragment.viewModel.awardInput.postValue(text)
            }
            1 -> {
                val text = editable.toString()
                fragment.viewModel.invoiceInput.postValue(text)
            }
            2 -> {
                val text = editable.toString()
                fragment.viewModel.queryInput.postValue(text)
            }
            else -> {
                val text = editable.toString()
                fragment.viewModel.loginInput.postValue(text)
            }
        }
    }

    /**
     * Required by TextWatcher but left empty, because all text is read only once the edit is
     * complete.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    // ── Dummy changed hooks (no-op) ────────────────────────────────────────

    private fun onTextChangeStep1(start: Int, before: Int, count: Int, s: CharSequence) {}

    private fun onTextChangeStep2(start: Int, before: Int, count: Int, s: CharSequence) {}

    private fun onTextChangeStep3(start: Int, before: Int, count: Int, s: CharSequence) {}

    private fun onTextChangeStep4(start: Int, before: Int, count: Int, s: CharSequence) {}

    private fun onTextChangeStep5(start: Int, before: Int, count: Int, s: CharSequence) {}

    private fun onTextChangeStep6(start: Int, before: Int, count: Int, s: CharSequence) {}

    private fun onTextChangeStep7(start: Int, before: Int, count: Int, s: CharSequence) {}

    private fun onTextChangeStep8(start: Int, before: Int, count: Int, s: CharSequence) {}

}
