package com.pelvotec.ui.paytaipei

import android.widget.TextView
import app.payment.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PayTaipeiQrcodeFragmentTest : PayTaipeiTestSupport() {

    @Test
    fun codesThatAreNotUnpaidPayTaipeiBillsAreRefused() {
        val activity = openHub { it.binding?.cardText25?.text?.isNotEmpty() == true }

        // The hub's scan button opens the scanner for any Pay Taipei code.
        val scanner = openScanner(activity) { (top(activity) as PayTaipeiMainFragment).binding.scanButton.performClick() }
        assertEquals(PaymentType.SCAN, scanner.paymentType)

        // A Pay Taipei code that is not a payment (no type=tx), and a code of another site, are not looked up.
        for (code in listOf("https://pay.taipei/v2/QRP?provider=payTaipei&token=TTF20261201A", "https://example.com/pay?token=TTF20261201A&type=tx")) {
            scan(scanner, code)
            idle()
            assertEquals(code, "非台北市繳費項目或費用已繳納", message())
            ShadowDialog.getLatestDialog().dismiss()
        }

        // A payment code whose bill the server does not have.
        scan(scanner, "https://pay.taipei/v2/QRP?provider=payTaipei&token=NOSUCHBILL&type=tx")
        waitFor { message() == "請確認資料是否正確，謝謝" }
        assertTrue(top(activity) is PayTaipeiQrcodeFragment)
    }

    /** A code whose text holds a percent sign that escapes nothing is refused like any other code, not a crash. */
    @Test
    fun aCodeWithABarePercentSignIsRefused() {
        val activity = openHub { it.binding?.cardText25?.text?.isNotEmpty() == true }
        val scanner = openScanner(activity) { (top(activity) as PayTaipeiMainFragment).binding.scanButton.performClick() }
        scan(scanner, "https://example.com/sale?off=20%")
        idle()
        assertEquals("非台北市繳費項目或費用已繳納", message())
    }

    private fun message(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
