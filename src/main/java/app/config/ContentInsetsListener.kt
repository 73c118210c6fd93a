/*
 * Window-insets listener that moves the activity's first content child below the top system inset
 * plus a 60 dp band. Mode 0 also paints the listened view with colorPrimary. The insets are
 * returned unchanged, so they still reach other consumers.
 */
package app.config

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import app.dispatch.InsetsCompat
import com.pelvotec.R
import androidx.core.content.ContextCompat

// Mode 0 keeps the bottom margin at zero and paints the primary colour; other modes follow the bottom inset.
class ContentInsetsListener(private val activity: androidx.appcompat.app.AppCompatActivity, private val mode: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets = when (mode) {
        0 -> {
            val g = InsetsCompat.getInsets(insets)
            val contentView: ViewGroup = activity.findViewById<View>(android.R.id.content) as ViewGroup
            val child = contentView.getChildAt(0)
            // Example: a 24 px top inset with dpToPx(60) returning 180 gives a top margin of 204.
            val dp = AppUtils.dpToPx(60)
            // If there is no child, or its layout params have no margins, the margins are skipped
            // but the background is still painted.
            val marginLayoutParams: ViewGroup.MarginLayoutParams? = child?.layoutParams as? ViewGroup.MarginLayoutParams
            if (marginLayoutParams != null) {
                marginLayoutParams.topMargin = g.top + dp
                marginLayoutParams.bottomMargin = 0
                // Setting the layout params again makes the view lay out with the new margins.
                child?.layoutParams = marginLayoutParams
            }
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary))
            insets
        }
        else -> {
            val g2 = InsetsCompat.getInsets(insets)
            val dp2 = AppUtils.dpToPx(60)
            val contentView2: ViewGroup = activity.findViewById<View>(android.R.id.content) as ViewGroup
            val child2 = contentView2.getChildAt(0)
            val marginLayoutParams2: ViewGroup.MarginLayoutParams? = child2?.layoutParams as? ViewGroup.MarginLayoutParams
            if (marginLayoutParams2 != null) {
                marginLayoutParams2.topMargin = g2.top + dp2
                // The bottom margin tracks the bottom inset; a 48 px navigation bar gives a 48 px
                // margin.
                marginLayoutParams2.bottomMargin = g2.bottom
                child2?.layoutParams = marginLayoutParams2
            }
            insets
        }
    }
}
