/*
 * Runs deferred work on a postpaid card holder: type 0 widens the expand button's touch area, and
 * any other type lays out and redraws the info layout again.
 */
package app.home

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

class ViewUpdateRunnable(
    val holder: PostpaidViewHolder,
    val type: Int
) : Runnable {

    override fun run() {

        when (type) {
            0 -> {
                // Enlarge the expand button's touch area by 80px on every side
                val rect = Rect()
                // The hit rect is only meaningful after layout. For example, a 100×40 button gets
                // a 260×200 touch area.
                holder.expandButton.getHitRect(rect)
                rect.top -= 80
                rect.left -= 80
                rect.bottom += 80
                rect.right += 80
                val parentTouchDelegate = TouchDelegate(rect, holder.expandButton)
                (holder.expandButton.parent as View).touchDelegate = parentTouchDelegate
            }

            else -> {
                holder.infoAllLayout.requestLayout()
                holder.infoAllLayout.invalidate()
            }
        }


    }
}
