package app.tasks

import android.view.View
import com.pelvotec.ui.MainActivity
import app.analytics.AppUiHelper
import app.dialog.AppBottomSheetDialog

/**
 * The cancel button of a bottom-sheet dialog.
 * Every branch dismisses the dialog; index 2 additionally records a cancel click before
 * dismissing.
 */
class DialogCancelClickListener(@JvmField val dialog: AppBottomSheetDialog, @JvmField val caseIndex: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (caseIndex) {
          0 -> {
            val defaultSelectedTab = MainActivity.DEFAULT_TAB_INDEX
            dialog.dismiss()
          }
          1 -> dialog.dismiss()
          2 -> {
            // Tracking runs before dismiss so the event is sent even if dismissal tears down the
            // view.
            AppUiHelper.trackClickEvent("Member", "CLICK", "button", "推薦碼_取消")
            dialog.dismiss()
          }
          3 -> dialog.dismiss()
          else -> dialog.dismiss()
        }
    }
}
