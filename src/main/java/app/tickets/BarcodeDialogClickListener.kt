/*
 * Opens a barcode dialog for one barcode when a ticket detail element is clicked, unless
 * hideBarcode is set. The dialog is built fresh on each click and shown on the activity hosting
 * the given fragment, so a click on a detached fragment does nothing.
 */
package app.tickets

import com.pelvotec.ui.element.CoffeeBarcodeDialog
import com.pelvotec.ui.tickets.TicketDetailFragment
import androidx.core.os.bundleOf
class BarcodeDialogClickListener(
    val hideBarcode: Boolean,
    val fragment: TicketDetailFragment,
    val barcode: String,
    val kind: Int,
) : Function1<Any?,Unit> {

    /**
     * The click argument p1 is ignored, and both branches of kind run the same steps, so kind has
     * no effect on the result.
     */
    override fun invoke(p1: Any?) {
        when (kind ) {
            0 -> {
                if (hideBarcode) return
                val activity = fragment.activity
                // A null activity means the fragment is not attached to an activity, and the click
                // is dropped without any message.
                if (activity != null) {
                    val coffeeBarcodeDialog = CoffeeBarcodeDialog()
                    coffeeBarcodeDialog.arguments = bundleOf(
                        "BARCODE1" to this.barcode,
                        "BARCODE2" to "",
                    ).apply {
                        // The flag goes into the same bundle as the two barcode keys, so the
                        // dialog has all three arguments before show is called.
                        putBoolean(
                            "SHOW_BARCODE2_TEXT",
                            false,
                        )
                    }

                        coffeeBarcodeDialog.show(activity.supportFragmentManager, "")


                }
            }
            else -> {
                if (hideBarcode) return
                val activity2 = fragment.activity
                if (activity2 != null) {
                    val coffeeBarcodeDialog2 = CoffeeBarcodeDialog()
                    coffeeBarcodeDialog2.arguments = bundleOf(
                        "BARCODE1" to barcode,
                        "BARCODE2" to "",
                    ).apply {
                        putBoolean(
                            "SHOW_BARCODE2_TEXT",
                            false,
                        )
                    }

                        coffeeBarcodeDialog2.show(activity2.supportFragmentManager, "")

                }
            }
        }


    }

}
