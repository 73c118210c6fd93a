package com.pelvotec.ui.paytaipei

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.config.AppUtils
import app.config.SessionState
import app.payment.PaymentType
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import com.google.mlkit.vision.text.internal.TextRegistrar
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.TestMembers

@RunWith(RobolectricTestRunner::class)
class PayTaipeiQrcodeFragmentTest {

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    @Test
    fun codesThatAreNotUnpaidPayTaipeiBillsAreRefused() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // ML Kit's components, which the app's merged manifest registers when the application starts.
        MlKitContext.initializeIfNeeded(activity.application, listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), BarcodeRegistrar(), TextRegistrar()))
        AppUtils.addFragment(activity, PayTaipeiMainFragment().apply {
            arguments = Bundle().apply { putString("INTENT_ACTION", ""); putString("INTENT_PARAMETER", "") }
        })
        idle()
        waitFor { (top(activity) as? PayTaipeiMainFragment)?.binding?.cardText25?.text?.isNotEmpty() == true }

        // The hub's scan button opens the scanner for any Pay Taipei code.
        (top(activity) as PayTaipeiMainFragment).binding.scanButton.performClick()
        idle()
        val scanner = top(activity) as PayTaipeiQrcodeFragment
        assertEquals(PaymentType.SCAN, scanner.paymentType)
        waitFor { scanner.scanViewModel != null }

        // A Pay Taipei code that is not a payment (no type=tx), and a code of another site, are not looked up.
        for (code in listOf("https://pay.taipei/v2/QRP?provider=payTaipei&token=TTF20261201A", "https://example.com/pay?token=TTF20261201A&type=tx")) {
            scanner.scanViewModel!!.searchResult.value = barcode(code)
            idle()
            assertEquals(code, "非台北市繳費項目或費用已繳納", message())
            ShadowDialog.getLatestDialog().dismiss()
        }

        // A payment code whose bill the server does not have.
        scanner.scanViewModel!!.searchResult.value = barcode("https://pay.taipei/v2/QRP?provider=payTaipei&token=NOSUCHBILL&type=tx")
        waitFor { message() == "請確認資料是否正確，謝謝" }
        assertTrue(top(activity) is PayTaipeiQrcodeFragment)
    }

    private fun message(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun barcode(value: String): Barcode = Barcode(
        Proxy.newProxyInstance(BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) {
                "getRawValue", "getDisplayValue" -> value
                "getFormat" -> Barcode.FORMAT_QR_CODE
                "getValueType" -> Barcode.TYPE_URL
                else -> null
            }
        } as BarcodeSource
    )

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
