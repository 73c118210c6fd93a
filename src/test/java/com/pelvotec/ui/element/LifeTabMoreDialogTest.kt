package com.pelvotec.ui.element

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class LifeTabMoreDialogTest {

    /** The life tab's category row: its arrow opens a dialog listing every tab. */
    @Test
    fun theRowsArrowListsEveryTab() {
        val (activity, list) = openLifeTab()
        list.findViewById<View>(R.id.more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LifeTabMoreDialog>().single()
        val tabs = dialog.binding!!.secondary as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = tabs.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holders = (0 until adapter.itemCount).map { i -> adapter.createViewHolder(tabs, 0).also { adapter.bindViewHolder(it, i) } }
        assertEquals(listOf("美食", "旅遊", "購物"), holders.map { it.itemView.findViewById<TextView>(R.id.tab_name).text.toString() })
    }

    /** Picking a tab in the dialog closes it and selects that tab in the category row, even one the row has not laid out (scrolled off). */
    @Test
    fun pickingATabSelectsItInTheRow() {
        val (activity, list) = openLifeTab()
        // A row one pixel wide lays out its first tab only.
        val row = list.findViewById<RecyclerView>(R.id.recycler_view).also { layout(it, 1) }
        list.findViewById<View>(R.id.more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LifeTabMoreDialog>().single()
        val tabs = dialog.binding!!.secondary as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = tabs.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.createViewHolder(tabs, 0).also { adapter.bindViewHolder(it, 2) }.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.fragments.none { it is LifeTabMoreDialog })
        layout(row)
        assertEquals(listOf(false, false, true), (0 until 3).map {
            row.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.btn_item)?.isSelected
        })
    }

    private fun openLifeTab(): Pair<MainActivity, RecyclerView> {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container }
            .requireView().findViewById<RecyclerView>(R.id.recycler_view_base)
        waitFor { layout(list); (list.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) == 3 }
        return activity to list
    }

    private fun layout(list: RecyclerView, width: Int = 1080) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, width, 4000)
    }
}
