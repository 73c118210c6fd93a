package app.barcode

import androidx.fragment.app.DialogFragment

/**
 * A dialog in which a code is scanned or typed on a keypad. Its confirm button (DialogClickListener
 * kind 2) submits [code] through [onSubmit] off the main thread and runs [onConfirm] at once.
 */
class BarcodeAndKeypadDialogFragment(
    val onConfirm: () -> Unit = {},
    private val onSubmit: suspend (String) -> Unit = {}
) : DialogFragment() {

    /** The code scanned or typed so far. */
    var code: String = ""

    suspend fun submitResult() = onSubmit(code)
}
