/*
 * Handles a guide button in a bottom sheet. It logs an analytics event named from the given
 * TextView's current text plus a fixed suffix, then dismisses the sheet. Mode 0 also records a
 * destination and opens that service URL.
 */
package app.analytics

import android.view.View
import android.widget.TextView
import app.config.AppUtils
import app.config.ServiceType
import app.dialog.AppBottomSheetDialog

class GuideClickAction(
    private val textView: TextView,
    private val dialog: AppBottomSheetDialog,
    private val mode: Int
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (this.mode) {
            MODE_DIALOG -> {
                // textView.text is read at click time, so the event name reflects whatever the
                // view shows at that moment.
                AppUiHelper.trackClickEvent(
                    category = "Life",
                    action = "CLICK",
                    actionType = "button",
                    name = "${textView.text}_導申辦",
                    destination = ServiceType.NONE_FET_HEADER.value,
                    actionIntent = 2
                )
                // Opens the same ServiceType.NONE_FET_HEADER value it just logged as the
                // destination, before dismissing.
                AppUtils.openUrl(ServiceType.NONE_FET_HEADER.value)
                dialog.dismiss()
            }

            else -> {
                // Any mode other than 0 logs without a destination and opens nothing.
                AppUiHelper.trackClickEvent(
                    category = "Life",
                    action = "CLICK",
                    actionType = "button",
                    name = "${textView.text}_導申辦"
                )

                dialog.dismiss()
            }
        }
    }

    companion object {
        private const val MODE_DIALOG = 0
    }
}
