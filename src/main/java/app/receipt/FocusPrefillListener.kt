/*
 * Acts on focus gains in ReceiptLoginFragment form fields, and only once per field. A flag on the
 * fragment is checked and then set before the field is edited, so later focus gains leave the
 * field as the user left it. Modes 0 and 1 set "09" in formText1 or formView19. Any other mode
 * clears formView7.
 */
package app.receipt

import android.view.View
import com.pelvotec.ui.receipt.ReceiptLoginFragment

/** Prefills or clears a form field the first time it gains focus, selected by [mode]. */
class FocusPrefillListener(
    val fragment: ReceiptLoginFragment,
    val mode: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (mode) {
            0 ->
                if (hasFocus && !fragment.barcodeMissing) {
                    fragment.barcodeMissing = true
                    fragment.binding!!.formText1.setText("09")
                }
            1 ->
                if (hasFocus && !fragment.barcodeEmpty) {
                    fragment.barcodeEmpty = true
                    fragment.binding!!.formView19.setText("09")
                }
            else ->
                if (hasFocus && !fragment.emailEmpty) {
                    fragment.emailEmpty = true
                    fragment.binding!!.formView7.editableText.clear()
                }
        }
    }
}
