package app.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.ServiceType
import app.config.SessionState
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import com.pelvotec.ui.main.MainFragment
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.main.TelecomTestSupport.row
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.startMain
import com.pelvotec.ui.main.TelecomTestSupport.top
import com.pelvotec.ui.main.TelecomTestSupport.waitFor
import com.pelvotec.ui.web.WebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class BillHeaderClickTest {

    @After
    fun signOut() {
        TelecomTestSupport.signOut()
        StubServer.start().state.remove("analytics.tags")
    }

    /**
     * The telecom tab's bill card's pay button (an unpaid bill) opens the pay-method page for the bill's amount due,
     * and the tap is tagged on the server by the button's label (MultiStepCoroutine 15).
     */
    @Test
    fun thePayButtonOpensThePayMethods() {
        val activity = startMain()
        val bill = billCard(activity)

        bill.findViewById<TextView>(R.id.btnPayMy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pay = top(activity) as ChoosePayMethodFragment
        val amount = pay.requireView().findViewById<TextView>(R.id.text_bill_amount)
        waitFor { amount.text.isNotEmpty() }
        assertEquals("1,199元", amount.text.toString())
        waitFor { (StubServer.start().state["analytics.tags"] as List<*>?)?.contains("前往繳費") == true }
    }

    /** A bill with nothing due (the server's bill of account A1009) offers the payment records instead: its button opens their page. */
    @Test
    fun aPaidBillsButtonOpensThePaymentRecords() {
        val activity = startMain()
        val pay = billCard(activity, "A1009").findViewById<TextView>(R.id.btnPayMy)
        assertEquals("繳費記錄", pay.text.toString())

        pay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val web = top(activity)
        assertTrue(web is WebFragment)
        assertEquals(ServiceType.RECORD_PAGE.url, web.arguments!!.getString("URL"))
    }

    /** The bill card shows the member's telecom activity from the server; its promo opens the activity's page. */
    @Test
    fun thePromoOpensTheActivitysPage() {
        val activity = startMain()
        val promo = billCard(activity).findViewById<TextView>(R.id.promo_text)
        assertEquals(View.VISIBLE, promo.visibility)
        assertEquals("青春同行", promo.text.toString())

        promo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val web = top(activity)
        assertTrue(web is WebFragment)
        assertEquals("https://www.example/youth", web.arguments!!.getString("URL"))
    }

    /** Account 1001 signed in (its bill account [account] when given), the telecom tab's bill card once loaded. */
    private fun billCard(activity: MainActivity, account: String? = null): View {
        signIn()
        val own = SessionState.accountId
        if (account != null) SessionState.accountId = account
        try {
            activity.selectBottomTab(0, false)
            shadowOf(Looper.getMainLooper()).idle()
            val tab = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
            waitFor { tab.serviceAdapter.items.any { it is PostpaidBill && !it.showLoading } }
            return row(tab.binding!!.list, tab.serviceAdapter.items.indexOfFirst { it is PostpaidBill })
        } finally {
            SessionState.accountId = own
        }
    }
}
