package com.pelvotec.ui.tickets

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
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
class TicketDetailFragmentTest {

    /** A coupon opened from my tickets shows its code; ticking "used" marks it used at the server, and the detail turns disabled. */
    @Test
    fun aCouponShowsItsCodeAndIsMarkedUsed() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ticketsRow(activity, "") { it.findViewById<TextView>(R.id.ticket_title)?.text == "Tea set 10% off" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = top(activity) as TicketDetailFragment
        val binding = detail.binding!!
        assertEquals("Tea set 10% off", binding.ticketTitle.text.toString())
        assertEquals("SN0004", binding.barcodeText1.text.toString())
        assertTrue(binding.checkbox.isShown)
        assertFalse(binding.ticketImageDisable.isShown)

        binding.checkbox.isChecked = true
        waitFor { binding.ticketImageDisable.visibility == View.VISIBLE }
        assertTrue((server.state["tickets.used"] as Map<*, *>).containsKey("1001:SN0004"))
        assertTrue(binding.ticketUsedTime.text.isNotEmpty())
    }
}
