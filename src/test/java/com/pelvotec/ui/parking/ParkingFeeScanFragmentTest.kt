package com.pelvotec.ui.parking

import android.Manifest
import android.app.AlertDialog
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.pelvotec.R
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitResponse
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import testsupport.startMlKit
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class ParkingFeeScanFragmentTest {

    @Test
    fun aScannedSlipOpensThePayScreenWithTheServersFee() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        AppUtils.addFragment(activity, ParkingFeeHomeFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idle()
        val home = top(activity) as ParkingFeeHomeFragment

        // The home's scan button opens the scan screen, whose unit spinner lists the server's management units.
        home.binding!!.btnScanTicket.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val scan = top(activity) as ParkingFeeScanFragment
        waitFor { scan.binding!!.spinner.adapter != null && scan.scanViewModel != null }
        assertEquals("條碼" to "QR Code", scan.binding!!.titleBarcode.text.toString() to scan.binding!!.titleQrcode.text.toString())
        val units = scan.binding!!.spinner.adapter
        assertEquals(listOf("TPE", "NTP"), (0 until units.count).map { (units.getItem(it) as QueryMangUnitResponse.ResponseData.Result.Data).mangUnitId })

        // A slip's barcode is looked up at the selected unit; its unpaid fee opens the pay screen.
        scan.scanViewModel!!.searchResult.value = barcode("TPE0001")
        waitFor { top(activity) is ParkingFeePayFragment }
        val pay = top(activity) as ParkingFeePayFragment
        waitFor { pay.binding!!.tvSlipNo.text.isNotEmpty() }
        assertEquals("單號：TPE0001", pay.binding!!.tvSlipNo.text.toString())
        assertEquals("$ 60", pay.binding!!.tvOpenAmt.text.toString())
        assertEquals("Taipei City Parking Office", pay.binding!!.tvMangUnitName.text.toString())
        assertEquals("ABC-1234", pay.binding!!.tvCarId.text.toString())
    }

    @Test
    fun aSlipTheServerDoesNotHoldShowsTheNoBillDialog() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val (activity, scan) = openScan()
        waitFor { scan.binding!!.spinner.adapter != null && scan.scanViewModel != null }

        // The server has no unpaid fee for this slip: the scan screen stays and says so.
        scan.scanViewModel!!.searchResult.value = barcode("TPE9999")
        waitFor {
            ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing && shadowOf(it).message.toString().startsWith("查無代繳費用") }
        }
        assertTrue(top(activity) is ParkingFeeScanFragment)
    }

    @Test
    fun aScanWhileTheServerListsNoUnitAsksForTheUnit() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        startMlKit()
        // The server lists no management unit this time.
        val parking = server.state.computeIfAbsent("parking") { server.json("parking.json") } as JsonObject
        val units = parking.remove("mangUnits")
        parking.add("mangUnits", JsonArray())
        try {
            val (activity, scan) = openScan()
            waitFor { scan.viewModel.getBasicInfo.value != null && scan.scanViewModel != null }

            scan.scanViewModel!!.searchResult.value = barcode("TPE0001")
            assertEquals("請選擇單據所屬縣市", ShadowToast.getTextOfLatestToast())
            assertTrue(top(activity) is ParkingFeeScanFragment)
        } finally {
            parking.add("mangUnits", units)
        }
    }

    /** Opens the parking home with the camera granted and taps its scan button: the scan screen it opens. */
    private fun openScan(): Pair<MainActivity, ParkingFeeScanFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        AppUtils.addFragment(activity, ParkingFeeHomeFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idle()
        (top(activity) as ParkingFeeHomeFragment).binding!!.btnScanTicket.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val scan = top(activity) as ParkingFeeScanFragment
        return activity to scan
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
}
