package layouts

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** An included layout (such as a page's progress_dialog panel) bound by its root view; [kind] names which one. */
class IncludedLayoutBinding(val root: ConstraintLayout, val kind: Int) {
    /** Shows or hides the whole included panel. */
    fun setVisible(visible: Boolean) {
        root.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
