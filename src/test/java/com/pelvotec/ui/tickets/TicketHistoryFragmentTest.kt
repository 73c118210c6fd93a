package com.pelvotec.ui.tickets

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.ticketsRow
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.shownTexts
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.top
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class TicketHistoryFragmentTest {

    /** The coupon page's "usage history" lists the server's used coupons, and neither the usable ones nor the birthday gifts. */
    @Test
    fun usageHistoryListsTheUsedCoupons() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val link = ticketsRow(activity, "") { it.findViewById<View>(R.id.ticket_history) != null }.findViewById<TextView>(R.id.ticket_history)
        assertEquals("查看使用紀錄", link.text.toString())
        link.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = top(activity) as TicketHistoryFragment
        var shown = emptyList<String>()
        waitFor {
            shown = shownTexts(history.requireView())
            shown.contains("Free cookie")
        }
        assertFalse(shown.contains("Cake 20% off"))
        assertFalse(shown.contains("Birthday cake 2025"))
    }
}
