package com.pelvotec.ui.tickets

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.shownTexts
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.ticketsRow
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.top
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class BirthdayTicketsHistoryFragmentTest {

    /** The birthday page's record link opens the gift history: the server's used and expired birthday gifts, not the usable one. */
    @Test
    fun theRecordLinkListsTheUsedBirthdayGifts() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val link = ticketsRow(activity, "birthday") { it.findViewById<View>(R.id.birthday_record) != null }.findViewById<TextView>(R.id.birthday_record)
        assertEquals("查看使用紀錄", link.text.toString())
        link.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.fragments.last { it is BirthdayTicketsHistoryFragment } as BirthdayTicketsHistoryFragment
        var shown = emptyList<String>()
        waitFor {
            shown = shownTexts(history.requireView())
            shown.contains("Birthday cake 2025")
        }
        assertTrue(shown.toString(), shown.contains("已使用"))
        assertFalse(shown.contains("Birthday movie ticket"))
        assertFalse(shown.contains("Free cookie"))
        assertFalse(history.viewBinding!!.empty.isShown)
    }
}
