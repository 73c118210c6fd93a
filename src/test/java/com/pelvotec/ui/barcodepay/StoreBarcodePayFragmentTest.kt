package com.pelvotec.ui.barcodepay

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.AppUtils
import com.pelvotec.R
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class StoreBarcodePayFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /** The pay screen's shop-barcode row shows the bill's amount and the account number its barcode encodes. */
    @Test
    fun theShopBarcodeShowsTheAmountAndTheAccount() {
        val activity = startMain()
        signIn()
        activity.selectBottomTab(0, false)
        waitFor { activity.accountViewModel?.barcodeParameter != null }
        AppUtils.addFragment(activity, ChoosePayMethodFragment())
        shadowOf(Looper.getMainLooper()).idle()

        top(activity).requireView().findViewById<View>(R.id.store_barcode_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shop = top(activity) as StoreBarcodePayFragment
        val view = shop.requireView()
        waitFor { view.findViewById<TextView>(R.id.payment_barcode_text).text.isNotEmpty() }
        assertEquals("$ 1,199元", view.findViewById<TextView>(R.id.payment_amount).text.toString())
        assertEquals("A10-01", view.findViewById<TextView>(R.id.payment_barcode_text).text.toString())
        // There is an amount to pay, so the no-amount hint stays closed.
        assertFalse(view.findViewById<View>(R.id.no_pay_hint).isShown)
    }
}
