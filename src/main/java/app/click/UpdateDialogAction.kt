package app.click

import android.view.View
import com.pelvotec.ui.element.UpdateSuccessDialog

/**
 * Types 0 and 1 run the dialog's cancel callback, any other type its confirm callback.
 */
class UpdateDialogAction(private val dialog: UpdateSuccessDialog, private val type: Int): (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0, 1 -> {
                dialog.cancelCallback?.invoke()
            }

            else -> {
                dialog.confirmCallback?.invoke()
            }
        }
        // The callback runs before dismissal; after dismissal, a back press goes to the host
        // activity only if requireBackPressed is set.
        dialog.dismiss()
        if (dialog.requireBackPressed) {
            dialog.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

}
