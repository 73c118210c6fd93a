/*
 * Gives each item a right gap of spacing dp, converted by AppUtils.dpToPx, and no left gap; top
 * and bottom stay zero from super.
 */
package app.member

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils

class SpacingItemDecoration(
    val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = AppUtils.dpToPx(0)
        outRect.right = AppUtils.dpToPx(spacing)
    }
}
