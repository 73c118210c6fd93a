package com.pelvotec.ui.coffee

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.tickets.BlessingCardFragment
import com.pelvotec.ui.tickets.GiftPhoneFragment
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.shownTexts
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.ticketsRow
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.top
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
class CoffeeGiftFragmentTest {

    /**
     * Giving coffee from the coffee page: a friend's phone number, then the cups of the vouchers that
     * have some left (not the empty one; − | cups | + side by side, each touch a cup more or less within what the voucher has),
     * then the blessing card, then the confirm screen with the number and the chosen cups.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun giveCoffeeTakesPhoneAndCupsToTheConfirmScreen() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ticketsRow(activity, "coffee") { it.findViewById<View>(R.id.give_coffee_gift) != null }.findViewById<View>(R.id.give_coffee_gift).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val phone = top(activity) as GiftPhoneFragment
        phone.binding.phoneInput.setText("0922333444")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(phone.binding.nextButton.isEnabled)
        phone.binding.nextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val cups = top(activity) as CoffeeGiftFragment
        val shown = shownTexts(cups.requireView())
        assertTrue(shown.toString(), shown.contains("Americano 5 cups"))
        assertFalse(shown.contains("Latte 2 cups"))
        val list = cups.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.coffee_gift_list)
        val (minus, amount, plus) = listOf(R.id.coffee_minus, R.id.coffee_amount, R.id.coffee_plus).map { list.getChildAt(0).findViewById<View>(it) }
        val at = listOf(minus, amount, plus).map { Rect().apply { it.getGlobalVisibleRect(this) } }
        assertTrue(at.toString(), at[0].right <= at[1].left && at[1].right <= at[2].left)
        val cupsLeft = cups.giftAdapter.data[0].available_quantity!!
        repeat(cupsLeft + 1) { tapAsTouch(plus) }
        assertEquals("$cupsLeft", (amount as TextView).text.toString())
        repeat(cupsLeft + 1) { tapAsTouch(minus) }
        assertEquals("0", amount.text.toString())
        repeat(2) { tapAsTouch(plus) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        cups.requireView().findViewById<View>(R.id.next_step).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val card = top(activity) as BlessingCardFragment
        assertEquals("0922333444", card.requireArguments().getString("phone_number"))
        val given = card.requireArguments().getString("gift_vouchers")!!
        assertTrue(given, given.contains("\"voucher_id\":\"1\"") && given.contains("\"giftAmount\":2") && !given.contains("\"voucher_id\":\"2\""))

        // The card's next step confirms the gift: the friend's number and the cups chosen.
        card.viewBinding!!.btnNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = top(activity) as CoffeeGiftConfirmFragment
        val confirmed = shownTexts(confirm.requireView())
        assertTrue(confirmed.toString(), confirmed.containsAll(listOf("0922333444", "Americano 5 cups", "轉贈數量：2")))
    }
}
