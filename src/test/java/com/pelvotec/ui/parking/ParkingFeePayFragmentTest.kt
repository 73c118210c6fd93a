package com.pelvotec.ui.parking

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.element.ParkingFeeSuccessDialog
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parkingfee.ParkingFeeViewHolder
import server.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class ParkingFeePayFragmentTest {

    @Test
    fun payingAScannedSlipShowsTheSuccessDialogAndTheSlipInTheHistory() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        AppUtils.addFragment(activity, ParkingFeeHomeFragment.newInstance())
        idle()
        (top(activity) as ParkingFeeHomeFragment).binding!!.btnScanTicket.performClick()
        idle()
        val scan = top(activity) as ParkingFeeScanFragment
        waitFor { scan.binding!!.spinner.adapter != null && scan.scanViewModel != null }
        scan.scanViewModel!!.searchResult.value = barcode("TPE0002")
        waitFor { top(activity) is ParkingFeePayFragment }
        val pay = top(activity) as ParkingFeePayFragment

        // The member's bound telecom bill (billing way PB) enables paying; the server charges the slip.
        waitFor { pay.binding!!.btnPay.isEnabled }
        idle()
        pay.binding!!.btnPay.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is ParkingFeeSuccessDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ParkingFeeSuccessDialog>().single()
        idle()
        assertEquals("繳費成功", (dialog.binding!!.title as TextView).text.toString())
        assertEquals("$40", (dialog.binding!!.paidAmount as TextView).text.toString())
        // The paid slip's event reaches the app's tracker.
        assertTrue(App.instance.dispatched.any { it["type"] == "event" && it["name"] == "Life_Living-Payment_Scan-Car_Success" })

        // "查看繳費明細" opens the history, which now holds the paid slip.
        dialog.binding!!.cancel.performClick()
        idle()
        val history = top(activity) as ParkingFeeHistoryFragment
        waitFor { history.feeAdapter.itemCount > 0 }
        val list = history.binding!!.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        val first = list.getChildViewHolder(list.getChildAt(0)) as ParkingFeeViewHolder
        assertEquals("單號：TPE0002", first.slipNoView.text.toString())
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
