package com.pelvotec.ui.paytaipei

import android.widget.TextView
import app.payment.CustomFindFeeDetail
import app.payment.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayTaipeiZooFragmentTest : PayTaipeiTestSupport() {

    @Test
    fun aScannedZooTicketsFeeIsQueriedAndListed() {
        val activity = openHub { it.binding?.cardText29?.text?.isNotEmpty() == true }
        (top(activity) as PayTaipeiMainFragment).binding.cardLayout28.performClick()
        idle()

        // The zoo page's scan button opens the scanner for the ticket machines' codes.
        val scanner = openScanner(activity) { ((top(activity) as PayTaipeiZooFragment).zooBinding!!.factory as TextView).performClick() }
        assertEquals(PaymentType.ZOO_TICKET_FEE, scanner.paymentType)

        // The machine's code is looked up as it is (qrCodeFindFee); the server's ticket opens the fee list.
        scan(scanner, "https://pay.taipei/zoo/ticket?machine=Z03&order=20261215001")
        waitFor { top(activity) is PayTaipeiFeeListFragment }
        val fees = top(activity) as PayTaipeiFeeListFragment
        assertEquals(listOf("ZOT0001"), fees.paymentModel.feeItems.map { (it as CustomFindFeeDetail).slipSeq })
        assertEquals("$ 60", fees.binding!!.totalAmountText.text.toString())
    }
}
