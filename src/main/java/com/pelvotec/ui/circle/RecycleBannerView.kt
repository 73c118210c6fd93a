/*
 * Shows an auto-advancing, looping banner in which a ViewPager2 pages through BannerAdapter items
 * and a TabLayout serves as the page indicator. setData installs the list, builds the tabs and
 * wires tab selection, page callbacks and click forwarding. Pager position p maps to tab p-1, and
 * positions 0 and last are swapped for inner pages once scrolling settles. A main-thread coroutine
 * advances pages every interval; attaching to the window or an idle scroll starts it, and a drag
 * or detaching cancels it.
 */
package com.pelvotec.ui.circle

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RecycleBannerView : ConstraintLayout {

    interface OnBannerClickListener {
        fun onClick(
            index: Int?,
            product: CirclePageResponse.Data.CategoryProduct?,
            metadata: CirclePageResponse.Data.CategoryMetadata?
        )
    }

    private var listener: OnBannerClickListener? = null
    private val adapter = BannerAdapter(context)
    private var job: Job? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * The getters call findViewById on each access, looking up views from the layout inflated in
     * the constructor.
     */
    private val viewPagerBanner: ViewPager2 get() = findViewById(R.id.viewPagerBanner)
    private val tabBanner: TabLayout get() = findViewById(R.id.tabBanner)

    private var interval = 3000L
    private var data = listOf<CircleBannerDataModel>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.custome_recycle_banner, this)
    }

    private fun autoChangePager() {
        if (data.size <= 1) {
            return
        }
        // A running job means the loop already exists; only a missing or cancelled job lets a new
        // one start.
        if (job != null && job?.isCancelled == false) {
            return
        }
        job = CoroutineScope(Dispatchers.Main).launch {
            // With an adapter of 5 items, the loop shows positions 1, 2 and 3, waiting interval
            // after each, then reaches index 4, resets to 1 without waiting, and repeats.
            var index = viewPagerBanner.currentItem
            while (isActive) {
                if (index < adapter.data.size - 1) {
                    // Smooth scrolling is turned off for position 1, so the wrap jumps there
                    // directly instead of scrolling back across every page.
                    viewPagerBanner.setCurrentItem(index, index != 1)
                    index++
                    delay(interval)
                } else {
                    index = 1
                }
            }
        }
    }

    fun setData(data: List<CircleBannerDataModel>) {
        this.data = data
        adapter.setList(data)
        viewPagerBanner.adapter = adapter
        tabBanner.removeAllTabs()

        // The tab count follows data, not adapter.data, so tab i stands for pager position i+1.
        for (i in data.indices) {
            tabBanner.addTab(tabBanner.newTab())
        }
        // Position 1 is the first position that maps to a tab.
        viewPagerBanner.setCurrentItem(1, false)
        adapter.setOnViewPagerTouchListener(object : BannerAdapter.OnViewPagerTouchListener {
            override fun onClick(index: Int?, product: CirclePageResponse.Data.CategoryProduct?, metadata: CirclePageResponse.Data.CategoryMetadata?) {
                listener?.onClick(index, product, metadata)
            }
        })
        // Removing the previous listener and callback keeps repeated setData calls from stacking
        // duplicates.
        tabSelectedListener?.let { tabBanner.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val index = it.position
                    viewPagerBanner.setCurrentItem(index + 1)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }.also { tabBanner.addOnTabSelectedListener(it) }
        pageChangeCallback?.let { viewPagerBanner.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object: ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when(state){
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        // Cancelling here is what lets autoChangePager start a fresh loop once the
                        // scroll goes idle.
                        job?.cancel()
                    }
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // first and last pages are loop copies; jump to the matching real page
                        when (viewPagerBanner.currentItem) {
                            0 -> {
                                // With 5 adapter items, settling on 0 jumps to 3 and settling on 4
                                // jumps to 1, both without animation.
                                viewPagerBanner.setCurrentItem(adapter.data.size - 2, false)
                            }
                            adapter.data.size - 1 -> {
                                viewPagerBanner.setCurrentItem(1, false)
                            }
                        }
                        autoChangePager()
                    }
                    else->{}
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when(position){
                    in 1 until adapter.data.size - 1 -> {
                        val index = position - 1
                        tabBanner.getTabAt(index)?.select()
                    }
                    else->{}
                }
            }
        }.also { viewPagerBanner.registerOnPageChangeCallback(it) }
    }

    /**
     * delay reads this field on each wait, so a new value takes effect from the next pause of a
     * running loop.
     */
    fun setInterval(interval: Long) {
        this.interval = interval
    }

    fun setEnableMask(enable: Boolean) {
        adapter.setEnableMask(enable)
    }

    fun setOnBannerClickListener(listener: OnBannerClickListener) {
        this.listener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Attaching again restarts the loop through autoChangePager.
        job?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoChangePager()
    }

}
