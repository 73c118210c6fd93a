package app.tasks

import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.ui.MainActivity

/**
 * The no-signal bar's floor choice (LoginFlowTask step 2): a chosen floor, [values] by position
 * (position 0 is the prompt, no choice), is kept with the device's location for a later upload
 * (ActionCallback kind 0), then [thanks] replaces [base] until the bar closes (ActionCallback kind 1).
 */
internal class SpinnerItemSelectListener(
    private val activity: MainActivity,
    private val values: List<String>,
    private val base: ConstraintLayout,
    private val thanks: ConstraintLayout,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == 0) return
        ActionCallback(activity, ActionCallback(base, thanks, activity), values[position], 0).invoke()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
