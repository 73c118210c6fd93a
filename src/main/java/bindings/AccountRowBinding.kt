package bindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TaggedDelegate

/** The past-six-bills page's views (fragment_before_bill); the list and texts are kept as views, read with a cast. */
class AccountRowBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val progress: TaggedDelegate,
    @JvmField val divider: View,
    @JvmField val recyclerView: View,
    @JvmField val textPhone: View,
    @JvmField val textSixMonth: View,
)
