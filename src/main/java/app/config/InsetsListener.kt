/*
 * Adjusts the activity's first content child to the window insets. A nonzero mode clears its top
 * and bottom margins, while mode 0 sets them to the top and bottom values that InsetsCompat reads
 * from the insets. When the child has margin layout params, the view the listener is attached to
 * is also painted white. The insets are returned unchanged.
 */
package app.config

import app.dispatch.InsetsCompat
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import androidx.core.content.ContextCompat

class InsetsListener(val mainActivity: MainActivity, val windowInsetMode: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsets): WindowInsets {
        // Any value other than 0, including negatives, takes the margin-clearing branch.
        if (this.windowInsetMode != 0) {
            val content = mainActivity.findViewById<ViewGroup>(android.R.id.content)
            // Only the first child of the content frame is touched; with no children getChildAt
            // returns null and the safe calls skip the update.
            val mainContent = content.getChildAt(0)
            val params = mainContent?.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.topMargin = 0
                params.bottomMargin = 0
                // 正確更新佈局參數
                mainContent?.layoutParams = params
                // 設置一個合理的背景色
                view.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.white))
            }
        } else {
            val insets = InsetsCompat.getInsets(windowInsetsCompat)
            val content = mainActivity.findViewById<ViewGroup>(android.R.id.content)
            val mainContent = content.getChildAt(0)
            val params = mainContent?.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                // An inset top of 24 and bottom of 48 become margins 24 and 48, keeping the
                // content clear of the system bars.
                params.topMargin = insets.top
                params.bottomMargin = insets.bottom
                // 正確更新佈局參數
                mainContent?.layoutParams = params
                view.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.white))
            }
        }
        return windowInsetsCompat
    }
}
