/*
 * When accessibility is turned off, passes each child of the group to
 * ClickBinder.onAccessibilityDisabled. Turning it on does nothing here.
 */
package app.view

import android.view.accessibility.AccessibilityManager
import app.filter2.ClickBinder

class AccessibilityStateListener(@JvmField val group: ViewCommandHandler) :
    AccessibilityManager.AccessibilityStateChangeListener {
    override fun onAccessibilityStateChanged(enabled: Boolean) {
        if (!enabled) {
            val childCount = group.getChildCount()
            for (i in 0..<childCount) {
                val v = group.getChildAt(i)
                ClickBinder.onAccessibilityDisabled(v)
            }
        }
    }
}
