/*
 * Click handler that, unless hideBarcode is set, opens a CoffeeBarcodeDialog over the fragment's
 * activity and passes both barcode strings and the flag for showing the second barcode's text as
 * the dialog's arguments.
 */
package app.tickets

import android.view.View
import androidx.core.os.bundleOf
import com.pelvotec.ui.element.CoffeeBarcodeDialog
import com.pelvotec.ui.tickets.TicketDetailFragment

class BarcodeDialogClick(
    val hideBarcode: Boolean,
    val fragment: TicketDetailFragment,
    val barcode1: String,
    val barcode2: String,
    val showBarcode2Text: Boolean
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (!hideBarcode) {
            // Nothing is shown when the fragment has no activity, and the dialog is shown under an
            // empty tag.
            fragment.activity?.let { activity ->
                CoffeeBarcodeDialog().apply {
                    arguments = bundleOf(
                        "BARCODE1" to barcode1,
                        "BARCODE2" to barcode2
                    ).apply {
                        // Add flag to show barcode2 text or not
                        putBoolean("SHOW_BARCODE2_TEXT", showBarcode2Text)
                    }
                    show(activity.supportFragmentManager, "")
                }
            }
        }
    }
}
