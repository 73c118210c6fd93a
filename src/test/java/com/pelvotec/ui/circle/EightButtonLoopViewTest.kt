package com.pelvotec.ui.circle

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pelvotec.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EightButtonLoopViewTest {

    @Test
    fun cardsLoopWithOneTabPerCardAndCloseNamesTheFirstService() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = EightButtonLoopView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        var closed: String? = null
        view.setCloseListener { closed = it }
        val cards = listOf("parking", "coffee", "tickets").map { EightButtonInfoDataModel(serviceName = it, title = it) }
        view.setData(cards)
        shadowOf(Looper.getMainLooper()).idle()

        val pager = view.findViewById<ViewPager2>(R.id.viewpager)
        val tabs = view.findViewById<TabLayout>(R.id.tab_layout)
        val adapter = pager.adapter as EightButtonLoopAdapter
        assertEquals(listOf("tickets", "parking", "coffee", "tickets", "parking"), adapter.data.map { it.serviceName })
        assertEquals(3, tabs.tabCount)
        assertEquals(1, pager.currentItem)
        tabs.getTabAt(2)!!.select()
        assertEquals(3, pager.currentItem)

        view.findViewById<android.view.View>(R.id.btn_close).performClick()
        assertEquals("parking", closed)
    }
}
