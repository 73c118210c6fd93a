package app.callbacks

import android.widget.TextView
import com.pelvotec.ui.receipt.ReceiptHomeFragment

/**
 * A receipt-carrier callback; kind picks it. 7 (the terms page's home tap while the terms are not
 * agreed) asks for the terms again with the home screen's consent sheet; 8 (after the register
 * success dialog) taps the login screen's login button, so the new carrier logs in.
 */
class RegisterReceiptBinding(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> (target as ReceiptHomeFragment).showTermsDialog()
            8 -> (target as TextView).performClick()
        }
    }
}
