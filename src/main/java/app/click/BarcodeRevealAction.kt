/*
 * Click handler that puts both barcode strings and the text flag into a CoffeeBarcodeDialog's
 * arguments bundle. It then shows the dialog through the hosting activity's fragment manager.
 */
package app.click

import android.view.View
import androidx.core.os.bundleOf
import com.pelvotec.ui.element.CoffeeBarcodeDialog
import com.pelvotec.ui.element.QRCodeBarCodeFragment

/**
 * Opens a [CoffeeBarcodeDialog] showing both barcodes, if the fragment is attached.
 */
class BarcodeRevealAction(
    private val fragment: QRCodeBarCodeFragment,
    private val barcode1: String?,
    private val barcode2: String?,
    private val showBarcode2Text: Boolean,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = fragment.activity
        // activity is null when the fragment is detached, and the click then does nothing instead
        // of failing.
        if (activity != null) {
            val dialog = CoffeeBarcodeDialog().apply {
                // Null barcodes are still stored, as null values under BARCODE1 and BARCODE2.
                arguments = bundleOf("BARCODE1" to barcode1, "BARCODE2" to barcode2).apply {
                    putBoolean("SHOW_BARCODE2_TEXT", showBarcode2Text)
                }
            }
            dialog.show(activity.supportFragmentManager, "")
        }
    }

}
