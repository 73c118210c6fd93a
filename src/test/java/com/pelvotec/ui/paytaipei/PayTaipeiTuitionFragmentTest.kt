package com.pelvotec.ui.paytaipei

import android.widget.TextView
import app.payment.CustomFindFeeDetail
import app.payment.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayTaipeiTuitionFragmentTest : PayTaipeiTestSupport() {

    @Test
    fun aScannedTuitionSlipsFeeIsQueriedAndListed() {
        val activity = openHub { it.binding?.cardText21?.text?.isNotEmpty() == true }
        (top(activity) as PayTaipeiMainFragment).binding.cardLayout20.performClick()
        idle()

        // The tuition page's scan button opens the scanner for tuition slips.
        val scanner = openScanner(activity) { ((top(activity) as PayTaipeiTuitionFragment).viewBinding!!.factory as TextView).performClick() }
        assertEquals(PaymentType.TUITION_FEE, scanner.paymentType)

        // A Pay Taipei slip's code names the bill by its token; the server's bill opens the fee list.
        scan(scanner, "https://pay.taipei/v2/QRP?provider=payTaipei&token=TTF20261201A&type=tx")
        waitFor { top(activity) is PayTaipeiFeeListFragment }
        val fees = top(activity) as PayTaipeiFeeListFragment
        assertEquals(listOf("TTF0001"), fees.paymentModel.feeItems.map { (it as CustomFindFeeDetail).slipSeq })
        assertEquals("$ 6,800", fees.binding!!.totalAmountText.text.toString())
    }
}
