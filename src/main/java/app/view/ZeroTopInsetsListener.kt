/*
 * Applies the view's own inset handling, then returns the result with the top system window inset
 * set to 0. Left, right and bottom are kept, so insets (0, 48, 0, 24) become (0, 0, 0, 24).
 */
package app.view

import android.view.View
import android.view.WindowInsets

class ZeroTopInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val i = v.onApplyWindowInsets(insets)
        return i.replaceSystemWindowInsets(
            i.systemWindowInsetLeft, 0, i.systemWindowInsetRight,
            i.systemWindowInsetBottom
        )
    }
}
