package app.click

import android.view.View
import com.pelvotec.retrofit.model.sys.LifeTabResponse
import com.pelvotec.ui.element.LifeTabMoreDialog

/**
 * Type zero expects a tab object as the argument; any other type expects a view.
 */
class LifeTabSelectHandler(private val dialog: LifeTabMoreDialog, private val type: Int) : Function1<Any, Unit> {
    override fun invoke(view: Any) {
        when (type) {
            0 -> this.selectTab(view as LifeTabResponse.LifeTab)
            else -> this.close(view as View)
        }
    }

    private fun selectTab(tab: LifeTabResponse.LifeTab) {
        // The listener is told the tab's position before dismissal so the chosen tab is handled
        // even as the dialog closes.
        dialog.viewModel?.invoke(dialog.tabs.indexOf(tab))
        dialog.dismiss()
    }

    private fun close(view: View) {
        dialog.dismiss()
    }
}
