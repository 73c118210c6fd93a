package listeners

import android.view.View
import com.pelvotec.ui.bill.BillFragment

/**
 * A state observer of a screen; [kind] names which. 9: BillFragment's loading state (BillViewModel.state),
 * whose progress view shows while the state is true.
 */
class ChangeListener(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        when (kind) {
            9 -> {
                val fragment = target as BillFragment
                (fragment.binding!!.emptyState.target as View).visibility = if (state == true) View.VISIBLE else View.GONE
            }
            else -> throw IllegalArgumentException("ChangeListener kind $kind")
        }
        return Unit
    }
}
