package binding

import app.binding.TaggedDelegate
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/**
 * The views of fragment_switch_account (number management): the saved numbers, the add button
 * ([textView] is its text) and the loading panel shown while a switch runs (a TaggedDelegate of its
 * view: LambdaDispatcher 23 reads it so).
 */
class AccountRowBinding(
    val root: View,
    val accountList: RecyclerView,
    val addButton: TextView,
    val loading: LoadingPanel
) {
    class LoadingPanel(val loadingView: ConstraintLayout) : TaggedDelegate(loadingView, 10)

    val textView: TextView get() = addButton

    companion object {
        @JvmStatic
        fun bind(root: View) = AccountRowBinding(
            root,
            root.findViewById(R.id.account_list),
            root.findViewById(R.id.add_button),
            LoadingPanel(root.findViewById(R.id.loading_view))
        )
    }
}
