package com.pelvotec.ui.paytaipei

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import app.payment.CustomFindFeeDetail
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PayTaipeiMedicalFragmentTest {

    @Test
    fun aMedicalBillFoundByIdHospitalAndDateOpensTheFeeList() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, PayTaipeiMedicalFragment())
        idle()
        val medical = top(activity) as PayTaipeiMedicalFragment
        val form = medical.binding!!

        // The query needs the national ID, a hospital and the visit date.
        form.idEditText.setText("A123456789")
        form.hospitalSpinner.setSelection(1)
        idle()
        assertFalse(form.queryButton.isEnabled)
        form.dateView.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2026, 11, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("2026/12/01", form.dateView.text.toString())
        assertTrue(form.queryButton.isEnabled)

        // The server's bill of that patient, day and hospital opens the fee list with its amount.
        form.queryButton.performClick()
        waitFor { top(activity) is PayTaipeiFeeListFragment }
        val fees = top(activity) as PayTaipeiFeeListFragment
        assertEquals(listOf("MED0001"), fees.paymentModel.feeItems.map { (it as CustomFindFeeDetail).slipSeq })
        assertEquals("$ 1,250", fees.binding!!.subtotalText.text.toString())
        assertEquals("$ 1,250", fees.binding!!.totalAmountText.text.toString())
    }

    @Test
    fun aWrongIdOrABillTheServerLacksShowsAnError() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, PayTaipeiMedicalFragment())
        idle()
        val form = (top(activity) as PayTaipeiMedicalFragment).binding!!
        form.dateView.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 11, 1) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        form.hospitalSpinner.setSelection(3)
        idle()

        // A national ID whose check digit is wrong is refused before any query.
        form.idEditText.setText("A123456788")
        form.queryButton.performClick()
        idle()
        assertEquals("請輸入正確的身分證字號，謝謝", message())

        // A valid ID without a bill at that hospital that day: the server finds nothing.
        form.idEditText.setText("A123456789")
        idle()
        form.queryButton.performClick()
        waitFor { message() == "請確認資料是否正確，謝謝" }
        assertTrue(top(activity) is PayTaipeiMedicalFragment)
    }

    private fun message(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
