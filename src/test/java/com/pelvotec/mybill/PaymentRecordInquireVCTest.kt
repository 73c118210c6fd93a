package com.pelvotec.mybill

import android.app.Activity
import com.pelvotec.Base20Activity
import com.pelvotec.data.HardCodeWording
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentRecordInquireVCTest {

    /** Signs [number] in, opens the bill page [from] and picks the payment records from its side menu. */
    private fun recordsFrom(home: Activity, number: String, password: String, from: Class<out Base20Activity>): PaymentRecordInquireVC {
        val bill = open(home, signIn(home, number, password)!!, "首頁", from)
        await { bill.baseLayout.rightMenu != null }
        bill.baseLayout.rightMenu.itemLayout.single { it.tag == "PaymentRecordInquireVC" }.performClick()
        val records = next(bill, PaymentRecordInquireVC::class.java)
        await { records.layout.cardDetailLayout.adapter != null }
        return records
    }

    /**
     * The payment records, opened from a bill page's side menu, show one row per payment the server holds
     * (date, method, amount); a member with none is told there are none.
     */
    @Test
    fun paymentRecordsListTheServersPaymentsOrTellThereAreNone() {
        val home = home()

        val list = recordsFrom(home, "0912345678", "abc123", PaymentAmountVC::class.java).layout.cardDetailLayout
        val rows = (list.headerViewsCount until list.adapter.count - list.footerViewsCount).map { texts(list.adapter.getView(it, null, list)) }
        assertEquals(2, rows.size)
        assertEquals(true, rows[0].containsAll(listOf("2026/11/18", "信用卡", "1,288元")))
        assertEquals(true, rows[1].containsAll(listOf("2026/10/19", "銀行轉帳", "999元")))

        val none = recordsFrom(home, "0922333444", "pass2024", MyBalanceVC::class.java)
        val empty = none.layout.cardDetailLayout
        assertEquals(0, empty.adapter.count - empty.headerViewsCount - empty.footerViewsCount)
        assertEquals(true, texts(none.layout).contains(HardCodeWording.PAYMENT_RECORD_NO_DATA))
    }
}
