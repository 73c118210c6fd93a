package com.pelvotec.ui.paytaipei

import android.Manifest
import android.os.Looper
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import app.payment.CustomFindFeeDetail
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class PayTaipeiThreeStageBarcodeFragmentTest {

    @Test
    fun aLocalTaxBillsThreeBarcodesLookUpItsFee() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        AppUtils.addFragment(activity, PayTaipeiLocalTaxFragment())
        idle()
        top(activity).requireView().findViewById<android.view.View>(R.id.scan_btn).performClick()
        idle()
        val scan = top(activity) as PayTaipeiThreeStageBarcodeFragment
        waitFor { scan.barcodeViewModel != null }

        // The three barcodes of the bill, told apart by their lengths, in any order.
        for (code in listOf("1151234567890123456", "000000000012500", "115123456")) {
            scan.barcodeViewModel!!.searchResult.value = barcode(code)
            idle()
        }
        waitFor { top(activity) is PayTaipeiFeeListFragment }
        val fees = top(activity) as PayTaipeiFeeListFragment
        assertEquals(listOf("TLT0001"), fees.paymentModel.feeItems.map { (it as CustomFindFeeDetail).slipSeq })
        assertEquals("$ 12,500", fees.binding!!.totalAmountText.text.toString())
    }

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun barcode(value: String): Barcode {
        val source = Proxy.newProxyInstance(BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) {
                "getRawValue", "getDisplayValue" -> value
                "getFormat" -> Barcode.FORMAT_CODE_39
                "getValueType" -> Barcode.TYPE_TEXT
                else -> null
            }
        } as BarcodeSource
        return Barcode(source)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
