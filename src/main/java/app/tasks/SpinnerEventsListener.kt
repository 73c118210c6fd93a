package app.tasks

import android.widget.TextView
import com.pelvotec.component.CustomSpinner

/** The no-signal bar's floor list (LoginFlowTask step 2): [button], its opener, shows selected while the list is open. */
internal class SpinnerEventsListener(private val button: TextView) : CustomSpinner.OnSpinnerEventsListener {

    override fun onSpinnerOpened() {
        button.isSelected = true
    }

    override fun onSpinnerClosed() {
        button.isSelected = false
    }
}
