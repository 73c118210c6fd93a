package com.pelvotec.mybill

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BarcodeBillInfoVCTest {

    /**
     * Barcode pay shows the member's bill as the server gives it (number and ID masked, dates, amount due); its store
     * payment opens the bill's barcode, which opens large.
     */
    @Test
    fun theBillsBarcodeIsTheServers() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val bill = open(home, member, "我的帳單-手機條碼繳款", BarcodeBillInfoVC::class.java)
        await { bill.layout.fetPayBtnLayout?.hasOnClickListeners() == true }
        assertTrue(texts(bill.layout).toString(), texts(bill.layout).containsAll(listOf("0912***678", "2026/12/20", "1,588元")))

        bill.layout.fetPayBtnLayout.performClick()
        val barcode = next(bill, FETBarcodeBillVC::class.java)
        await { barcode.layout.snNumberTitle.text.isNotEmpty() }
        assertEquals("FET880012345000001588", barcode.layout.snNumberTitle.text.toString())
        barcode.layout.barImageView.performClick()
        assertEquals("FET880012345000001588", next(barcode, FETBarcodeDetailVC::class.java).layout.snNumberLayout.text.toString())
    }
}
