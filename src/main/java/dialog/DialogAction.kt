package dialog

import app.config.SingleUseValue
import app.receipt.ReceiptScanClickAction
import app.receipt.ReceiptStatus
import com.pelvotec.ui.receipt.ReceiptScanFragment

/**
 * The receipt scan's result dialog as an observer function (kind 6, the only kind made): takes the
 * prize check that ReceiptScanViewModel.receiptStatus holds, once, and shows it the way the screen
 * shows a checked traditional receipt (ReceiptScanClickAction's case 0). A check already shown is
 * skipped.
 */
class DialogAction(private val fragment: ReceiptScanFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val status = (value as SingleUseValue<*>?)?.take() as ReceiptStatus? ?: return
        ReceiptScanClickAction(fragment, 0).invoke(status)
    }
}
