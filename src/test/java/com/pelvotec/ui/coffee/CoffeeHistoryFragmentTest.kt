package com.pelvotec.ui.coffee

import android.os.Looper
import android.view.View
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.shownTexts
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.ticketsRow
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CoffeeHistoryFragmentTest {

    /** The coffee page's history link opens the history, which lists the server's give/receive/purchase records with their dates and states. */
    @Test
    fun historyLinkListsTheServersCoffeeRecords() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ticketsRow(activity, "coffee") { it.findViewById<View>(R.id.coffee_gift_history) != null }.findViewById<View>(R.id.coffee_gift_history).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.fragments.last { it is CoffeeHistoryFragment } as CoffeeHistoryFragment
        var shown = emptyList<String>()
        waitFor {
            shown = shownTexts(history.requireView())
            shown.contains("已選擇")
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("2026/12/10", "已轉贈", "已獲得", "已購買", "2026/11/01")))
        assertTrue(shown.toString(), shown.any { it.startsWith("Latte (L)") && it.contains("Ann") })
    }
}
