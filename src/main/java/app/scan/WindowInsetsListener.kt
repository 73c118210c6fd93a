/*
 * When insets are applied, gives the first child of the content view a top margin equal to the
 * system-bar top inset plus AppUtils.dpToPx(60). Kind 0 expects a Window target and clears the
 * bottom margin. Any other kind expects a BaseActivity, sets the bottom margin to the system-bar
 * bottom inset and paints v white. A target of the wrong type throws ClassCastException, and the
 * insets are returned unconsumed.
 */
package app.scan

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import com.pelvotec.R
import app.config.AppUtils
import app.dispatch.InsetsCompat
import androidx.core.content.ContextCompat
import app.tasks.BaseActivity

/**
 * kind 0: target 為 Window，內容頂部外距設為系統列加 60dp；其他: target 為 BaseActivity，另套用底部外距與白色背景
 */
class WindowInsetsListener(
    private val target: Any,
    private val kind: Int,
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        when (kind) {
            0 -> {
                val window = target as Window
                val systemBars = InsetsCompat.getInsets(insets)

                // 大概等於60dp左右
                val statusBarHeight = AppUtils.dpToPx(60)

                (window.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)?.apply {
                    // If the child's params are not margin params, the as? cast gives null and
                    // nothing changes. Reassigning layoutParams makes the view request a new
                    // layout with the new margins.
                    val params = layoutParams as? ViewGroup.MarginLayoutParams
                    params?.apply {
                        topMargin = systemBars.top + statusBarHeight
                        bottomMargin = 0
                        layoutParams = this
                    }
                }
            }

            else -> {
                val activity = target as BaseActivity
                val systemBars = InsetsCompat.getInsets(insets)
                val child = (activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
                val statusBarHeight = AppUtils.dpToPx(60)
                val params = child?.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    // For example, a top inset of 80 px with dpToPx(60) returning 180 gives a 260
                    // px top margin. The white background is set only when the margins could be
                    // applied.
                    params.topMargin = systemBars.top + statusBarHeight
                    params.bottomMargin = systemBars.bottom
                    child.layoutParams = params
                    v.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
                }
            }
        }
        return insets
    }
}
