package com.pelvotec.ui.bill

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.AppUtils
import app.config.ServiceType
import com.pelvotec.R
import com.pelvotec.ui.web.WebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.main.TelecomTestSupport.startMain
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.top
import com.pelvotec.ui.main.TelecomTestSupport.waitFor

@RunWith(RobolectricTestRunner::class)
class ChoosePayMethodFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /** The pay screen shows the member's amount due from the server's account bill; each method row opens its own payment page. */
    @Test
    fun showsTheAmountDueAndEachRowOpensItsPaymentPage() {
        val activity = startMain()
        signIn()
        // The home tab loads the member's account data (bill, contracts) that the page reads.
        activity.selectBottomTab(0, false)
        AppUtils.addFragment(activity, ChoosePayMethodFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val pay = top(activity) as ChoosePayMethodFragment
        val view = pay.requireView()
        waitFor { view.findViewById<TextView>(R.id.text_bill_amount).text.isNotEmpty() }
        assertEquals("1,199元", view.findViewById<TextView>(R.id.text_bill_amount).text.toString())
        assertEquals("超商繳費", view.findViewById<TextView>(R.id.text_pay_method).text.toString())
        assertEquals("2026/12/25", view.findViewById<TextView>(R.id.text_deadline).text.toString().trim())

        view.findViewById<View>(R.id.bank_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ServiceType.BANK_PAYMENT.url, top(activity).arguments!!.getString("URL"))
        activity.supportFragmentManager.popBackStackImmediate()
        view.findViewById<View>(R.id.credit_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(top(activity) is WebFragment)
        assertEquals(ServiceType.CREDIT_CARD_PAYMENT.url, top(activity).arguments!!.getString("URL"))
    }

    /** Without the home's bill (no member signed in) the pay screen shows it is busy and offers a reload in each field. */
    @Test
    fun withoutTheBillItOffersAReload() {
        val activity = startMain()
        activity.selectBottomTab(0, false)
        AppUtils.addFragment(activity, ChoosePayMethodFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val view = top(activity).requireView()
        assertEquals("忙碌中", view.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals("", view.findViewById<TextView>(R.id.text_bill_amount).text.toString())
        assertEquals(listOf("嘗試重新載入", "嘗試重新載入", "嘗試重新載入"),
            listOf(R.id.text_pay_method, R.id.text_deadline, R.id.text_pay_status).map { view.findViewById<TextView>(it).text.toString() })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.text_error_sub_title).visibility)
    }
}
