package com.pelvotec.ui.coffee

import android.content.DialogInterface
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
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CoffeeExchangeFragmentTest {

    /**
     * A voucher's "exchange one cup" lists the server's products for it (not store 999's); a confirmed
     * product is exchanged at the server for a barcode, which the screen shows, and the voucher has a cup less.
     */
    @Test
    fun exchangingAProductShowsItsNewBarcode() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ticketsRow(activity, "coffee") { it.findViewById<TextView>(R.id.voucher_title)?.text == "Americano 5 cups" }.findViewById<View>(R.id.use_voucher).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val exchange = top(activity) as CoffeeExchangeFragment
        var shown = emptyList<String>()
        waitFor {
            shown = shownTexts(exchange.requireView())
            shown.contains("Daily")
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("Corner", "Americano (M)")))
        assertEquals("剩餘：3杯", exchange.binding.voucherRemain.text.toString())
        assertFalse(shown.contains("Test product"))

        val list = exchange.binding.exchangeCoffeeList
        val daily = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.store_name).text == "Daily" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        daily.findViewById<View>(R.id.exchange).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { exchange.binding.coffeeExchangeDetail.visibility == View.VISIBLE }
        assertEquals("CF01P320001", exchange.binding.barcodeText1.text.toString())
        assertEquals("Daily Mart", exchange.binding.coffeeStore.text.toString())
        assertEquals(1, (server.state["tickets.exchanged"] as Map<*, *>).values.single())
    }
}
