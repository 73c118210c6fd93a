package com.pelvotec.ui.paytaipei

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.config.AppUtils
import app.config.SessionState
import app.databinding.PayTaipeiWaterFeeBinding
import app.payment.CustomFindFeeDetail
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.TestMembers
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class PayTaipeiWaterFeeFragmentTest {

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    @Test
    fun aTypedWaterNumbersFeeIsQueriedAndListed() {
        val activity = openWaterFee()
        val form = (top(activity) as PayTaipeiWaterFeeFragment).binding!!

        // The number's four parts (1 + 2 + 6 + 1); the query opens only once all are filled.
        type(form, "1", "23", "456789")
        assertFalse(form.queryBtn.isEnabled)
        form.inspectionEditText.setText("0")
        idle()
        assertTrue(form.queryBtn.isEnabled)

        form.queryBtn.performClick()
        waitFor { top(activity) is PayTaipeiFeeListFragment }
        val fees = top(activity) as PayTaipeiFeeListFragment
        assertEquals(listOf("WAF0001"), fees.paymentModel.feeItems.map { (it as CustomFindFeeDetail).slipSeq })
        assertEquals("$ 356", fees.binding!!.totalAmountText.text.toString())
    }

    @Test
    fun aQueriedNumberIsRememberedUnlessTheBoxIsClearedAndAnUnknownOneIsRefused() {
        val activity = openWaterFee()
        var form = (top(activity) as PayTaipeiWaterFeeFragment).binding!!
        type(form, "9", "87", "654321", "0")
        form.queryBtn.performClick()
        waitFor { message() == "請確認資料是否正確，謝謝" }
        assertTrue(top(activity) is PayTaipeiWaterFeeFragment)

        // Reopened, the page fills in the number last queried.
        form = reopen(activity)
        assertEquals(listOf("9", "87", "654321", "0"), fields(form))
        assertTrue(form.queryBtn.isEnabled)

        // With the remember box cleared, the next query forgets it.
        form.saveNumBtn.performClick()
        idle()
        form.queryBtn.performClick()
        idle()
        form = reopen(activity)
        assertEquals(listOf("", "", "", ""), fields(form))
    }

    private fun type(form: PayTaipeiWaterFeeBinding, vararg parts: String) {
        listOf(form.districtEditText, form.subDistrictEditText, form.houseHoldEditText, form.inspectionEditText)
            .zip(parts).forEach { (field, part) -> field.setText(part) }
        idle()
    }

    private fun fields(form: PayTaipeiWaterFeeBinding) =
        listOf(form.districtEditText, form.subDistrictEditText, form.houseHoldEditText, form.inspectionEditText).map { it.text.toString() }

    private fun reopen(activity: MainActivity): PayTaipeiWaterFeeBinding {
        ShadowDialog.getLatestDialog()?.dismiss()
        activity.supportFragmentManager.popBackStack()
        idle()
        (top(activity) as PayTaipeiMainFragment).binding.cardLayout24.performClick()
        idle()
        return (top(activity) as PayTaipeiWaterFeeFragment).binding!!
    }

    private fun message(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The hub's water card (MainFragmentHandler mode 9) opens the page. */
    private fun openWaterFee(): MainActivity {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, PayTaipeiMainFragment().apply {
            arguments = Bundle().apply { putString("INTENT_ACTION", ""); putString("INTENT_PARAMETER", "") }
        })
        idle()
        waitFor { (top(activity) as? PayTaipeiMainFragment)?.binding?.cardText25?.text?.isNotEmpty() == true }
        (top(activity) as PayTaipeiMainFragment).binding.cardLayout24.performClick()
        idle()
        return activity
    }

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
