/*
 * Click handler for the three buttons of the parking-fee success dialog. Type 0 maps to the
 * confirm listener, 1 to cancel, and any other value to setting. Each path runs its optional
 * listener and dismisses the dialog. When requireBackPressed is set, it also fires a back press on
 * the host activity. The listener always runs before the dismissal and the back press.
 */
package app.click

import android.view.View
import com.pelvotec.ui.element.ParkingFeeSuccessDialog

class ParkingFeeSuccessClickHandler(private val dialog: ParkingFeeSuccessDialog, private val type: Int) : Function1<Any, Unit> {
    override fun invoke(view: Any) {
        when (type) {
            0 -> this.onConfirmClick(view as View)
            1 -> this.onCancelClick(view as View)
            else -> this.onSettingClick(view as View)
        }
    }

    private fun onConfirmClick(view: View) {
        dialog.confirmListener?.invoke()
        dialog.dismiss()

        val dialogFragment = dialog
        // When the flag is false, the back press is skipped and only the listener and dismissal
        // take effect.
        if (!dialogFragment.requireBackPressed) {
            return
        } else {
            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            val activity = dialogFragment.requireActivity()
            val dispatcher = activity.onBackPressedDispatcher
            // The back press is delivered to the activity's enabled back callbacks, or to its
            // default back handling if there are none.
            dispatcher.onBackPressed()
        }
    }

    private fun onCancelClick(view: View) {
        dialog.cancelListener?.invoke()
        dialog.dismiss()

        val dialogFragment = dialog
        if (!dialogFragment.requireBackPressed) {
            return
        } else {
            val activity = dialogFragment.requireActivity()
            val dispatcher = activity.onBackPressedDispatcher
            dispatcher.onBackPressed()
        }
    }

    private fun onSettingClick(view: View) {
        dialog.settingListener?.invoke()
        dialog.dismiss()

        val dialogFragment = dialog
        if (!dialogFragment.requireBackPressed) {
            return
        } else {
            val activity = dialogFragment.requireActivity()
            val dispatcher = activity.onBackPressedDispatcher
            dispatcher.onBackPressed()
        }
    }
}
