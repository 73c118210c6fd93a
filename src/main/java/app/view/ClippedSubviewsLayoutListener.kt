/*
 * Forwards a child whose layout changed to its clipping group's clip-status update. This happens
 * only while a group is set and its removeClippedSubviews flag is on; otherwise the change is
 * ignored.
 */
package app.view

import android.view.View

class ClippedSubviewsLayoutListener : View.OnLayoutChangeListener {
    @JvmField
    var clippingGroup: ViewCommandHandler? = null

    override fun onLayoutChange(
        childView: View,
        left: Int,
        top: Int,
        right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val group = clippingGroup
        if (group != null && group.removeClippedSubviews) {
            val group1 = clippingGroup
            if (group1 != null) {
                group1.updateSubviewClipStatus(childView)
            }
        }
    }
}
