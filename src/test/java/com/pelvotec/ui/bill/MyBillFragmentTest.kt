package com.pelvotec.ui.bill

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.main.TelecomTestSupport.row
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.startMain
import com.pelvotec.ui.main.TelecomTestSupport.top
import com.pelvotec.ui.main.TelecomTestSupport.waitFor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyBillFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /**
     * A month row of the bill list (BeforeBillAdapter, which nothing in the app shows any more: judgment call) opens
     * that month's bill, which shows the server's bill of the row's invoice: title, amount due, due date, the period's,
     * last period's and refunded amounts, the payment method and the charges, and on its other tab the micro-payments;
     * a past bill offers no payment. The bill covers a second number (a merged bill): its total carries the notice.
     */
    @Test
    fun aMonthRowOpensThatMonthsBillFromTheServer() {
        val page = openMonth("INV-2611")
        val view = page.requireView()
        val charges = view.findViewById<RecyclerView>(R.id.content_telecom_fee_history)
        waitFor { view.findViewById<TextView>(R.id.content_telecom_fee).text.isNotEmpty() && (charges.adapter?.itemCount ?: 0) > 0 }
        assertEquals("115年11月帳單", page.actionTitle())
        assertEquals(listOf("$899", "繳費期限 2026/11/25", "$899", "$899", "$-899", "信用卡自動扣繳"),
            listOf(R.id.content_telecom_fee, R.id.content_my_bill_due_date, R.id.current_period_bill, R.id.last_period_bill,
                R.id.refund, R.id.hint_auto_pay_with_credit_card).map { view.findViewById<TextView>(it).text.toString() })
        assertEquals(View.GONE, view.findViewById<View>(R.id.payment_immediately).visibility)
        val total = row(charges, 0)
        assertEquals("總計 : 849 元", total.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, total.findViewById<View>(R.id.attention_button).visibility)
        val fee = row(charges, 3)
        assertEquals("5G 精選 999 專案月租費 999元", fee.findViewById<TextView>(R.id.title).text.toString() + " " + fee.findViewById<TextView>(R.id.content).text.toString())

        view.findViewById<TextView>(R.id.title_phone_bill_pay_history).performClick()
        val micro = view.findViewById<RecyclerView>(R.id.content_phone_pay_history)
        assertEquals(View.VISIBLE, micro.visibility)
        waitFor { (micro.adapter?.itemCount ?: 0) > 1 }
        assertEquals("總計 : 50 元", row(micro, 0).findViewById<TextView>(R.id.title).text.toString())
        val payment = row(micro, 1)
        assertEquals(listOf("2026/10/12", "影音訂閱", "$50"), listOf(R.id.dateView, R.id.serviceItemView, R.id.amountView)
            .map { payment.findViewById<View>(it).findViewById<TextView>(R.id.content).text.toString() })
    }

    /**
     * A bill the server doesn't know (an unknown invoice) shows no amount, no due date and zero amounts; its charges
     * tab says there are none.
     */
    @Test
    fun anUnknownBillShowsNoAmounts() {
        val view = openMonth("INV-0000").requireView()
        waitFor { view.findViewById<TextView>(R.id.content_telecom_fee).text.isNotEmpty() }
        assertEquals(listOf("查無帳單資料", "$0", "$0", "$0"),
            listOf(R.id.content_telecom_fee, R.id.current_period_bill, R.id.last_period_bill, R.id.refund)
                .map { view.findViewById<TextView>(it).text.toString() })
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.content_my_bill_due_date).visibility)
        // The charges' list hides once the server's (empty) charges came.
        waitFor { view.findViewById<View>(R.id.content_telecom_fee_history).visibility == View.GONE }
        view.findViewById<TextView>(R.id.title_telecom_fee_history).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.no_telecom_pay_history).visibility)
    }

    /** Account 1001 signed in, a month row of the bill list for [invoice] made as the list makes it and tapped. */
    private fun openMonth(invoice: String): MyBillFragment {
        val activity = startMain()
        signIn()
        val months = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        months.adapter = BeforeBillAdapter().apply { setData(listOf(BeforeDateModel("115年11月", "2026/10/01-2026/10/31", "899", invoice))) }
        val month = row(months, 0)
        // The row takes clicks debounced by the clock since boot, which starts near zero here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        month.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return top(activity) as MyBillFragment
    }
}
