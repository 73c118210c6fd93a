package app.bridge

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TaggedDelegate
import app.dialog.ErrorDialogBinding

/**
 * The views of fragment_store_barcode_pay, in the order StoreBarcodePayFragment finds them, under
 * the names StoreBarcodePayCallback reads.
 */
class StoreBarcodeBinding(
    val root: ConstraintLayout,
    /** The bill-detail link. */
    val host: TextView,
    /** The error dialog, shown when the barcode can't be fetched. */
    val arguments: ErrorDialogBinding,
    /** The hint shown when there is nothing to pay. */
    val toolbar: ConstraintLayout,
    /** The amount due. */
    val sessionProvider: TextView,
    /** The payment barcode image. */
    val key: ImageView,
    /** The account number under the barcode. */
    val results: TextView,
    /** The progress overlay; its target is the overlay's root. */
    val tag: TaggedDelegate,
)
