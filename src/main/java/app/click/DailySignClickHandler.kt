/*
 * A single callback class serves several controls of the daily-sign dialog, and type picks the
 * action. Type 0 runs dismissAction and closes, and type 1 runs confirmAction and closes. Type 2
 * logs an analytics click and adds TorroLioInfoFragment to the host activity before closing. Any
 * other value writes a MemberTorroLioModel's total into the dialog.
 */
package app.click

import android.view.View
import app.analytics.AppUiHelper
import app.config.addFragment
import app.member.MemberTorroLioModel
import com.pelvotec.ui.element.DailySignDialog
import com.pelvotec.ui.torrolio.TorroLioInfoFragment

class DailySignClickHandler(private val dialog: DailySignDialog, private val type: Int) : Function1<Any, Unit> {
    /**
     * The argument must be a View for types 0 to 2 and a MemberTorroLioModel otherwise; a mismatch
     * throws at the cast.
     */
    override fun invoke(view: Any) {
        when (type) {
            0 -> this.onClose(view as View)
            1 -> this.onConfirm(view as View)
            2 -> this.openTorroLioInfo(view as View)
            else -> this.showTotalTorroLio(view as MemberTorroLioModel)
        }
    }

    private fun onClose(view: View) {
        dialog.dismissAction?.invoke()
        dialog.dismiss()
    }

    private fun onConfirm(view: View) {
        dialog.confirmAction?.invoke()
        dialog.dismiss()
    }

    private fun openTorroLioInfo(view: View) {
        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "我要賺幣_簽到賺星河幣_查明細")
        val activity = dialog.requireActivity()

        val fragment = TorroLioInfoFragment()
        activity.addFragment(fragment)
        dialog.dismiss()
    }

    private fun showTotalTorroLio(model: MemberTorroLioModel) {
        val binding = dialog.binding!!
        // A null total is shown as "-".
        binding.currentTorroLio.setText(model.totalTorroLio?.toString() ?: "-")
    }
}
