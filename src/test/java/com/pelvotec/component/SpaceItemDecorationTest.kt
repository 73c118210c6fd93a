package com.pelvotec.component

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpaceItemDecorationTest {

    private fun grid(): RecyclerView {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(50, 50)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 6
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 300)
        return list
    }

    private fun offsets(decoration: SpaceItemDecoration, list: RecyclerView, child: Int) =
        Rect().also { decoration.getItemOffsets(it, list.getChildAt(child), list, RecyclerView.State()) }

    @Test
    fun splitsTheGapsBetweenColumnsAndPadsTheFirstRow() {
        val list = grid()
        val vertical = SpaceItemDecoration(1, 12, 3)
        // Three columns share 4 gaps of 12: 16 a column, the first row gets a double top gap.
        assertEquals(Rect(12, 24, 4, 12), offsets(vertical, list, 0))
        assertEquals(Rect(8, 0, 8, 12), offsets(vertical, list, 4))

        val horizontal = SpaceItemDecoration(0, 12, 3)
        assertEquals(Rect(12, 0, 12, 0), offsets(horizontal, list, 0))
        assertEquals(Rect(4, 0, 4, 0), offsets(horizontal, list, 2))
    }
}
