/*
 * Implements a View.OnClickListener for a bottom sheet button. It runs an optional callback with
 * the clicked view and then dismisses the dialog, the same way in every mode.
 */
package app.analytics

import android.view.View
import app.dialog.AppBottomSheetDialog

class DismissClickListener(
    private val action: ((View) -> Unit)?,
    private val dialog: AppBottomSheetDialog,
    private val mode: Int
) : View.OnClickListener {

    /**
     * When an action is set, a null view throws at v!! before dismiss runs. With no action, the
     * dialog just dismisses.
     */
    override fun onClick(v: View?) {
        when (this.mode) {
            MODE_DIALOG -> {
                // Explicitly invoke action first, then dismiss
                this.action?.invoke(v!!)
                this.dialog.dismiss()
            }

            else -> {
                // Explicitly invoke action first, then dismiss
                this.action?.invoke(v!!)
                this.dialog.dismiss()
            }
        }
    }

    companion object {
        private const val MODE_DIALOG = 0
    }
}
