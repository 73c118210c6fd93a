package com.pelvotec.mybill

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentAmountVCTest {

    /** The amount due shows the server's bill; paying by bank transfer opens the bank transfer page. */
    @Test
    fun amountDueShowsTheServersBillAndPaysByBankTransfer() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "首頁-繳費", PaymentAmountVC::class.java)
        await { screen.layout.moneyText.text.isNotEmpty() }

        assertEquals("1,588", screen.layout.moneyText.text.toString())
        val shown = texts(screen.layout.paidListView)
        assertTrue(shown.toString(), shown.containsAll(listOf("0912***678", "語音599型", "2026/11/30", "2026/12/20", "1,288元", "1,588元")))

        screen.layout.paidButtonLayout.performClick()
        val methods = dialog()
        assertEquals(3, methods.listRadioGroup.childCount / 2 + 1)
        methods.negativeBtnLayout.performClick()
        assertEquals(BankCardTransferVC::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }
}
