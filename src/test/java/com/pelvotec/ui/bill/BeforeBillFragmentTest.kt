package com.pelvotec.ui.bill

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.main.TelecomTestSupport.startMain
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.top
import com.pelvotec.ui.main.TelecomTestSupport.waitFor
import testsupport.tapAsTouch

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BeforeBillFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /** The past-bills page lists the member's bills from the server (month, period, amount) below the number; a row on the screen opens that bill's detail. */
    @Test
    fun listsThePastBillsAndARowOpensItsBill() {
        val activity = startMain()
        signIn()
        AppUtils.addFragment(activity, BeforeBillFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idle()
        val page = top(activity) as BeforeBillFragment
        val list = page.binding!!.recyclerView as RecyclerView
        waitFor { page.adapter.itemCount > 0 }

        val rows = (0 until page.adapter.itemCount).map { i ->
            page.adapter.createViewHolder(list, 0).also { page.adapter.bindViewHolder(it, i) }
        }
        assertEquals(listOf("115年12月", "115年11月", "115年10月"), rows.map { it.monthText.text.toString() })
        assertEquals("2026/10/01-2026/10/31", rows[1].dateText.text.toString())
        assertEquals("$899", rows[1].amountText.text.toString())

        assertTrue(page.binding!!.textPhone.height > 0)
        waitFor { list.childCount > 1 }
        tapAsTouch(list.getChildAt(1))
        shadowOf(Looper.getMainLooper()).idle()
        val bill = top(activity)
        assertTrue(bill is BillFragment)
        assertEquals("INV-2611", bill.arguments!!.getString("INVOICE_ID"))
    }
}
