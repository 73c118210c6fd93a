/*
 * Wraps an optional view callback as a click handler for a bottom sheet. Every mode, including
 * values outside the named constants, runs the callback with the clicked view if one is set and
 * then dismisses the dialog.
 */
package app.analytics

import android.view.View
import app.dialog.AppBottomSheetDialog

class DialogClickAction(
    private val action: ((View) -> Unit)?,
    private val dialog: AppBottomSheetDialog,
    private val mode: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        // All branches are identical, so the mode value does not change behaviour.
        when (this.mode) {
            MODE_STANDARD -> {
                this.action?.invoke(view)
                this.dialog.dismiss()
            }

            MODE_RETRY -> {
                this.action?.invoke(view)
                this.dialog.dismiss()
            }

            MODE_CONFIRM -> {
                this.action?.invoke(view)
                this.dialog.dismiss()
            }

            MODE_SEND -> {
                this.action?.invoke(view)
                this.dialog.dismiss()
            }

            MODE_TOAST -> {
                this.action?.invoke(view)
                this.dialog.dismiss()
            }

            else -> {
                this.action?.invoke(view)
                this.dialog.dismiss()
            }
        }
    }

    /**
     * The constants are private, so callers pass raw integers 0–4. Nothing here restricts the
     * range.
     */
    companion object {
        private const val MODE_STANDARD = 0
        private const val MODE_RETRY = 1
        private const val MODE_CONFIRM = 2
        private const val MODE_SEND = 3
        private const val MODE_TOAST = 4
    }
}
