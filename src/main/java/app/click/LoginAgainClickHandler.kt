/*
 * Click handler for the login-again dialog. Type 0 runs the dialog's viewModel callback and then
 * dismisses; any other type only dismisses.
 */
package app.click

import android.view.View
import com.pelvotec.ui.element.LoginAgainDialog

class LoginAgainClickHandler(private val dialog: LoginAgainDialog, private val type: Int) : Function1<Any, Unit> {
    override fun invoke(view: Any) {
        when (type) {
            0 -> this.onConfirm(view as View)
            else -> this.onClose(view as View)
        }
    }

    private fun onConfirm(view: View) {
        // When no callback is set, this step is skipped and the dialog still closes.
        dialog.viewModel?.invoke()
        dialog.dismiss()
    }

    private fun onClose(view: View) {
        dialog.dismiss()
    }
}
