/*
 * Shows items as swipeable pages with one tab per item, and makes paging wrap around. Page
 * positions run one ahead of tab positions, and the tab and page listeners keep each other in
 * step. Item clicks and the close button go to listeners set separately.
 */
package com.pelvotec.ui.circle

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelvotec.R
import com.google.android.material.tabs.TabLayout

class EightButtonLoopView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val adapter = EightButtonLoopAdapter(context)
    private var data: List<EightButtonInfoDataModel> = listOf()
    /**
     * Read only when a click happens, so it can be set before or after setData.
     */
    private var itemListener: ((EightButtonInfoDataModel) -> Unit)? = null
    private var closeListener: ((String) -> Unit)? = null
    /**
     * These look the view up on every access, so they only work after the init block has inflated
     * the layout.
     */
    private val btn_close: View get() = findViewById(R.id.btn_close)
    private val viewpager: ViewPager2 get() = findViewById(R.id.viewpager)
    private val tab_layout: TabLayout get() = findViewById(R.id.tab_layout)

    init {
        View.inflate(context, R.layout.custom_eight_button_loop, this)
    }

    fun setData(data: List<EightButtonInfoDataModel>) {
        this.data = data
        adapter.setList(data)
        adapter.setOnClickListener { m ->
            itemListener?.invoke(m)
        }
        btn_close.setOnClickListener {
            // Sends the first item's serviceName, or an empty string when there is no first item.
            closeListener?.invoke(data.getOrNull(0)?.serviceName ?: "")
        }

        // Relies on ViewPager2 keeping its RecyclerView as child 0; padding both sides with
        // clipToPadding off keeps neighbouring pages visible at the edges.
        val recyclerView = viewpager.getChildAt(0) as RecyclerView
        val padding = recyclerView.resources.getDimensionPixelOffset(R.dimen.eight_button_loop_padding)*2
        recyclerView.setPadding(padding, 0, padding, 0)
        recyclerView.clipToPadding = false

        viewpager.adapter = adapter

        // Tab 的数据
        tab_layout.removeAllTabs()
        for (i in 0 until data.size) {
            tab_layout.addTab(tab_layout.newTab())
        }
        // 页面两端各有一个用于循环的额外项，首个真实项位于位置 1
        viewpager.setCurrentItem(1, false)

        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val pos = tab.position
                    // Tab 0 maps to page 1; for example, tab 2 opens page 3.
                    viewpager.setCurrentItem(pos+1)
                }
            }
        })

        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The end pages have no tab, so only positions 1 to size-2 move the tab.
                if (position < 1 || position >= adapter.data.size-1) return
                tab_layout.getTabAt(position-1)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Jumps only once the swipe has settled. For example, with five pages,
                    // settling on 0 jumps to 3, and settling on 4 jumps to 1.
                    if (viewpager.currentItem == 0) {
                        viewpager.setCurrentItem(adapter.data.size - 2, false)
                    } else if (viewpager.currentItem == adapter.data.size - 1) {
                        viewpager.setCurrentItem(1, false)
                    }
                }
            }
        })
    }

    fun setItemClickListener(listener: (EightButtonInfoDataModel) -> Unit) {
        this.itemListener = listener
    } 
    
    fun setCloseListener(listener: (String) -> Unit) {
        this.closeListener = listener
    }
}
