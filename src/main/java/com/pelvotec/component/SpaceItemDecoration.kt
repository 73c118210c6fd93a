/*
 * Adds spacing around RecyclerView items laid out in a fixed number of columns, computed from each
 * item's adapter position. The column index is position modulo column, and a per-column share of
 * the total gaps sets the left and right offsets. Orientation 1 also adds bottom spacing and a
 * double top gap on the first row.
 */
package com.pelvotec.component

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
    private val orientation: Int,//1是直向，0是橫向
    private val space: Int,
    private val column: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        //先find存在holder，然後利用holder取得position
        val holder: RecyclerView.ViewHolder? = parent.getChildViewHolder(view)
        val position = holder?.absoluteAdapterPosition ?: -1

        // With space 10 and column 3, the total is 40 and itemWidth is 13, so columns 0, 1 and 2
        // get left/right offsets of 10/3, 7/6 and 4/9.
        val itemTotalWidth = space * (column + 1)//右邊的缺口
        val itemWidth = itemTotalWidth / column//每一個項目的寬度，整個頁面的間距
        val columnPosition = position % column//column位置
        if (orientation == 1) {//直向模式
            outRect.left = space * (1 + columnPosition) - columnPosition * itemWidth
            outRect.right = itemWidth * (1 + columnPosition) - space * (1 + columnPosition)
            if (position < column) {
                outRect.top = space * 2
            }
            outRect.bottom = space
        } else {//橫向模式
            if (position == 0 || position == 1) {//第１或第２個項目左邊留space間距
                outRect.left = space
                outRect.right = space * (1 + columnPosition) - columnPosition * itemWidth
            } else {
                outRect.left = space * (1 + columnPosition) - columnPosition * itemWidth
                outRect.right = space * (1 + columnPosition) - columnPosition * itemWidth
            }
        }
    }
}
