package com.pelvotec.ui.coffee

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.element.CoffeeBarcodeDialog
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.openedVoucher
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.shownTexts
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
class CoffeeUnreadBarcodeFragmentTest {

    /** A coffee voucher's "show barcodes" opens its unread barcodes: the server's codes of that voucher only. */
    @Test
    fun showBarcodesListsTheVouchersCodes() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val show = openedVoucher(activity, "Americano 5 cups").findViewById<TextView>(R.id.show_unread_barcodes)
        assertEquals("顯示條碼", show.text.toString())
        show.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val barcodes = top(activity) as CoffeeUnreadBarcodeFragment
        assertEquals("Americano 5 cups", barcodes.actionTitle())
        var shown = emptyList<String>()
        waitFor {
            shown = shownTexts(barcodes.requireView())
            shown.contains("CF01AM0002")
        }
        assertTrue(shown.containsAll(listOf("CF01AM0001", "4821", "7730")))
        assertFalse(shown.contains("CF01LA0001"))
    }

    /** Tapping an unread barcode's row opens the barcode dialog with that row's two codes. */
    @Test
    fun tappingABarcodeShowsItInTheBarcodeDialog() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openedVoucher(activity, "Americano 5 cups").findViewById<View>(R.id.show_unread_barcodes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (top(activity) as CoffeeUnreadBarcodeFragment).binding!!.recyclerView
        waitFor { shownTexts(list).contains("CF01AM0002") }
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.barcode_text_1)?.text == "CF01AM0002" }.findViewById<View>(R.id.barcode_area).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CoffeeBarcodeDialog>().single()
        assertEquals(listOf("CF01AM0002", "CF02AM0002"), listOf("BARCODE1", "BARCODE2").map { dialog.requireArguments().getString(it) })
    }
}
