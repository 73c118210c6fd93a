package com.pelvotec.ui.paytaipei

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import app.payment.CustomFindFeeDetail
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class PayTaipeiSetInvoiceFragmentTest {

    @Test
    fun aBillWithAServiceFeeAsksForTheInvoiceBeforePaying() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, PayTaipeiMedicalFragment())
        idle()
        val form = (top(activity) as PayTaipeiMedicalFragment).binding!!
        form.idEditText.setText("A123456789")
        form.hospitalSpinner.setSelection(1)
        form.dateView.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 11, 2) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        form.queryButton.performClick()
        waitFor { top(activity) is PayTaipeiFeeListFragment }
        val fees = top(activity) as PayTaipeiFeeListFragment
        assertEquals("$ 10", fees.binding!!.serviceFeeText.text.toString())
        assertEquals("$ 810", fees.binding!!.totalAmountText.text.toString())

        // The server's service fee is invoiced: confirming opens the invoice settings with the bill.
        waitFor { fees.binding!!.confirmButton.isEnabled }
        fees.binding!!.confirmButton.performClick()
        waitFor { top(activity) is PayTaipeiSetInvoiceFragment }
        val invoice = top(activity) as PayTaipeiSetInvoiceFragment
        assertEquals(listOf("MED0003"), invoice.paymentModel.feeItems.map { (it as CustomFindFeeDetail).slipSeq })
    }

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
