package listeners

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** The floating promotion's view (float_ad in fragment_life), bound from its root. */
class DownloadListener(@JvmField val layout: ConstraintLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View): DownloadListener = DownloadListener(view as ConstraintLayout)
    }
}
