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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import testsupport.tapAsTouch

@RunWith(RobolectricTestRunner::class)
class TicketSelectGiftFragmentTest {

    /**
     * Giving coupons from the coupon page: a friend's number, then a pick among the server's coupons
     * that can be passed on, then the blessing card (its card list and next step on a phone's screen), then the
     * confirm screen with the number and the pick.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun giveCouponsTakesPhonePickAndCardToTheConfirmScreen() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val give = ticketsRow(activity, "") { it.findViewById<View>(R.id.btn_give) != null }.findViewById<TextView>(R.id.btn_give)
        assertEquals("我要轉贈", give.text.toString())
        give.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val phone = top(activity) as GiftPhoneFragment
        phone.binding.phoneInput.setText("0922333444")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        phone.binding.nextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val select = top(activity) as TicketSelectGiftFragment
        var shown = emptyList<String>()
        waitFor {
            shown = shownTexts(select.requireView())
            shown.contains("Bookshop NT\$100 voucher")
        }
        assertTrue(shown.contains("Cake 20% off"))
        assertFalse(shown.contains("Birthday movie ticket"))
        assertFalse(shown.contains("Free cookie"))
        assertFalse(select.binding!!.nextStep.isEnabled)
        val list = select.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.ticket_title).text == "Bookshop NT\$100 voucher" }.performClick()
        assertTrue(select.binding!!.nextStep.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        select.binding!!.nextStep.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val card = top(activity) as BlessingCardFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(card.viewBinding!!.recyclerView.height > 0)
        tapAsTouch(card.viewBinding!!.btnNext)
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = top(activity) as TicketGiftConfirmFragment
        val confirmed = shownTexts(confirm.requireView())
        assertTrue(confirmed.toString(), confirmed.containsAll(listOf("0922333444", "Bookshop NT\$100 voucher")))
        assertFalse(confirmed.contains("Cake 20% off"))
    }
}
