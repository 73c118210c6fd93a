/*
 * Handles a bottom sheet's confirm button, with the behaviour picked by an integer mode fixed at
 * construction. Mode 0 only runs the optional callback. Every other mode first logs an analytics
 * click event, then runs the callback. Every mode then dismisses the dialog.
 */
package app.analytics

import android.view.View
import app.dialog.AppBottomSheetDialog

class ConfirmClickAction(
    private val confirmAction: (() -> Unit)?,
    private val dialog: AppBottomSheetDialog,
    private val mode: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        // In each branch the callback runs before dismiss(), so its work happens while the sheet
        // is still showing.
        when (mode) {
            // Mode 0 logs no event and skips a null callback.
            CLICK_VERIFY -> {
                confirmAction?.invoke()
                dialog.dismiss()
            }

            CLICK_VIEW -> {
                AppUiHelper.trackClickEvent(
                    category = "Life",
                    action = "CLICK",
                    actionType = "button",
                    name = "確認-查看開獎號碼"
                )
                confirmAction!!.invoke()
                dialog.dismiss()
            }

            else -> {
                // Any mode other than 0 or 1 lands here. For example, mode 2 logs the same
                // category and action as mode 1 but a different event name.
                AppUiHelper.trackClickEvent(
                    category = "Life",
                    action = "CLICK",
                    actionType = "button",
                    name = "確認-先不用"
                )
                confirmAction!!.invoke()
                dialog.dismiss()
            }
        }
    }

    companion object {
        private const val CLICK_VERIFY = 0
        private const val CLICK_VIEW = 1
    }
}
