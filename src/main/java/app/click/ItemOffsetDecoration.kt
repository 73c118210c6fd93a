/*
 * RecyclerView item decoration with two spacing modes chosen by type. Type 0 gives every item an
 * 8dp right gap and a 24dp bottom gap. Any other type adds gaps only for the four listed holder
 * kinds laid out in a grid. There, column 0 gets 8dp on the left and column 1 gets 8dp on the
 * right, which pads the outer edges of a two-column layout.
 */
package app.click

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils
import app.life.CircleCardHolder
import app.life.ImageViewHolder
import app.life.ProductGridHolder
import app.life.ProductListHolder

class ItemOffsetDecoration(private val type: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        rect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        when (type) {
            0 -> this.applyItemOffsets(rect)
            else -> this.applySpanOffsets(rect, view, recyclerView)
        }
    }

    private fun applyItemOffsets(outRect: Rect) {
        // Left and top are not touched, so they keep whatever value the rect already holds.
        outRect.right = AppUtils.dpToPx(8)
        outRect.bottom = AppUtils.dpToPx(24)
    }

    private fun applySpanOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val holder = parent.getChildViewHolder(view)

        // Any other holder type keeps the offsets it was given unchanged.
        if (holder is ImageViewHolder || holder is ProductGridHolder || holder is CircleCardHolder || holder is ProductListHolder) {
            val layoutParams = view.layoutParams
            val layoutParamsM = if (layoutParams is GridLayoutManager.LayoutParams) layoutParams else null
            // The column index is read only from a grid's layout params; other params leave
            // it null, so no gap is added.
            val index = layoutParamsM?.spanIndex

            // first column gets a left gap, second column a right gap
            if (index != null && index == 0) {
                // A span index of 2 or higher matches neither branch and gets no gap.
                outRect.left = AppUtils.dpToPx(8)
            } else if (index != null && index == 1) {
                outRect.right = AppUtils.dpToPx(8)
            }
        }
    }
}
