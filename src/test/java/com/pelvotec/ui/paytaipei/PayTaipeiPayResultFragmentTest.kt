package com.pelvotec.ui.paytaipei

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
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
class PayTaipeiPayResultFragmentTest {

    @Test
    fun payingAFoundBillByCardShowsThePaymentResult() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, PayTaipeiMedicalFragment())
        idle()
        val form = (top(activity) as PayTaipeiMedicalFragment).binding!!
        form.idEditText.setText("A123456789")
        form.hospitalSpinner.setSelection(2)
        form.dateView.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 11, 1) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        form.queryButton.performClick()
        waitFor { top(activity) is PayTaipeiFeeListFragment }
        val fees = top(activity) as PayTaipeiFeeListFragment

        // The member's default card pays the bill; the result shows what the server charged.
        waitFor { fees.binding!!.confirmButton.isEnabled }
        assertEquals("信用卡", fees.binding!!.payMethodText.text.toString())
        fees.binding!!.confirmButton.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is PayTaipeiPayResultFragment } }
        idle()
        val result = activity.supportFragmentManager.fragments.filterIsInstance<PayTaipeiPayResultFragment>().single().binding!!
        assertEquals("繳費成功", result.resultTitleText.text.toString())
        assertEquals("信用卡", result.payMethodText.text.toString())
        assertEquals("480", result.finalPriceText.text.toString())
    }

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
