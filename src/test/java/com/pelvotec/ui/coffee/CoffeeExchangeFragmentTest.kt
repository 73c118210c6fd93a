package com.pelvotec.ui.coffee

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.openedVoucher
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.shownTexts
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.top
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.waitFor
import java.net.HttpURLConnection
import java.net.URL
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
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CoffeeExchangeFragmentTest {

    /**
     * A voucher's "exchange one cup" lists the server's products for it (not store 999's); a confirmed
     * product is exchanged at the server for a barcode, which the screen shows, and the voucher has a cup less;
     * the voucher's unread barcodes then list the new one.
     */
    @Test
    fun exchangingAProductShowsItsNewBarcode() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val use = openedVoucher(activity, "Americano 5 cups").findViewById<TextView>(R.id.use_voucher)
        assertEquals("兌換一杯", use.text.toString())
        val card = use.parent as View
        val mid = card.parent as View
        assertTrue(mid.id == R.id.voucher_layout_mid && card.top + use.bottom <= mid.height)
        use.performClick()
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

        openedVoucher(activity, "Americano 5 cups").findViewById<View>(R.id.show_unread_barcodes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val barcodes = top(activity) as CoffeeUnreadBarcodeFragment
        waitFor { shownTexts(barcodes.requireView()).containsAll(listOf("CF01P320001", "CF01AM0001")) }
    }

    /** A voucher's last cup taken elsewhere meanwhile: the server answers 40407, the screen says all is exchanged and closes. */
    @Test
    fun aLastCupTakenMeanwhileEndsTheExchange() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openedVoucher(activity, "Mocha 1 cup").findViewById<View>(R.id.use_voucher).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val exchange = top(activity) as CoffeeExchangeFragment
        waitFor { exchange.binding.exchangeCoffeeList.childCount == 1 && exchange.binding.exchangeCoffeeList.getChildAt(0).isLaidOut }
        val detail = exchange.binding.coffeeExchangeDetail
        val taken = URL(server.address() + "member/voucher/use").openConnection() as HttpURLConnection
        taken.requestMethod = "POST"
        taken.doOutput = true
        taken.setRequestProperty("Content-Type", "application/json")
        taken.outputStream.use { it.write("{\"voucher_id\":\"3\",\"prod_id\":\"51\"}".toByteArray()) }
        assertEquals(200, taken.responseCode)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        exchange.binding.exchangeCoffeeList.getChildAt(0).findViewById<View>(R.id.exchange).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "商品已全數兌換完畢！" }
        waitFor { top(activity) !is CoffeeExchangeFragment }
        assertFalse(detail.visibility == View.VISIBLE)
    }
}
