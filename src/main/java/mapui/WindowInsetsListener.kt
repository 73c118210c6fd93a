/*
 * Applies window insets to the first child of the activity's content view. Its top margin becomes
 * the system-bar top inset plus a fixed offset, and its bottom margin becomes the bottom inset.
 * The view receiving the insets gets a white background, and the insets are returned unchanged
 * rather than consumed.
 */
package mapui

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import com.peltarel.mapsdk.fridaywallet.MapActivity

class WindowInsetsListener(val window: Window, val activity: MapActivity) :  View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {

        // Content sits below the top inset plus a fixed 60dp offset
        val statusInsets = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.systemBars())
        val contentView = window
            .findViewById<ViewGroup>(android.R.id.content)
        val firstKid = contentView.getChildAt(0)
        // With density 2.0 the 60dp offset is 120px; with a 50px top inset the top margin then
        // becomes 170px.
        val topMargin = (60 * Resources.getSystem().displayMetrics.density).toInt()
        val params = (firstKid?.layoutParams as? ViewGroup.MarginLayoutParams)
        // If there is no child, or its params are not margin params, the margins are left alone
        // but the background is still set.
        params?.apply {
            this.topMargin = statusInsets.top + topMargin
            this.bottomMargin = statusInsets.bottom
            // Reassigning the params asks the view to lay out again with the new margins.
            firstKid?.layoutParams = params
        }
        v.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.white))

        return insets
    }



}
