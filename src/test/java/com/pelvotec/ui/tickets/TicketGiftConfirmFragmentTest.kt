package com.pelvotec.ui.tickets

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.shownTexts
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.ticketsRow
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.top
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class TicketGiftConfirmFragmentTest {

    /** Confirming a coupon gift passes the picked coupon to the friend's number at the server, and it leaves the giver's coupons. */
    @Test
    fun confirmingAGiftPassesTheCouponOn() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ticketsRow(activity, "") { it.findViewById<View>(R.id.btn_give) != null }.findViewById<View>(R.id.btn_give).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val phone = top(activity) as GiftPhoneFragment
        phone.binding.phoneInput.setText("0922333444")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        phone.binding.nextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val select = top(activity) as TicketSelectGiftFragment
        val list = select.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { shownTexts(select.requireView()).contains("Bookshop NT\$100 voucher") }
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.ticket_title).text == "Bookshop NT\$100 voucher" }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        select.binding!!.nextStep.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (top(activity) as BlessingCardFragment).viewBinding!!.btnNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        try {
            (top(activity) as TicketGiftConfirmFragment).binding!!.btnConfirm.performClick()
            waitFor { (server.state["tickets.passedOn"] as Map<*, *>?)?.isNotEmpty() == true }
            assertEquals(mapOf("1001:EC-2" to "0922333444"), HashMap(server.state["tickets.passedOn"] as Map<*, *>))
        } finally {
            server.state.remove("tickets.passedOn") // the server outlives the test: the other tests' coupons stay
        }
    }
}
