package com.pelvotec.ui.scan

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.web.WebFragment
import java.lang.reflect.Proxy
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
import testsupport.launchMain
import testsupport.startMlKit

@RunWith(RobolectricTestRunner::class)
class LiveBarcodeScanningActivityTest {

    /**
     * The member tab's scan button opens the camera scan for a result (request 100); with the camera
     * allowed the camera runs with the screen's frame processor and the prompt asks for a barcode. A
     * scanned link of the company's fmc site closes the scan with result 2 and that link.
     */
    @Test
    fun theMemberTabsScanReturnsAScannedCompanyLink() {
        val (main, scan) = openScan()
        assertEquals(100, shadowOf(main).nextStartedActivityForResult.requestCode)
        assertTrue(scan.cameraSource!!.isStarted)
        assertEquals("請將鏡頭對準條碼", scan.promptChip!!.text.toString())

        scanned(scan, "https://fmc.telco.example/apply?plan=7")
        assertTrue(scan.isFinishing)
        assertEquals(2, shadowOf(scan).resultCode)
        assertEquals("https://fmc.telco.example/apply?plan=7", shadowOf(scan).resultIntent.data.toString())
    }

    /**
     * The other codes: plain text and a text message to any number but 1922 are shown in the prompt
     * and the scan goes on; a 1922 venue message goes to the messaging app; another site's link is
     * opened in the browser only once the warning is confirmed.
     */
    @Test
    fun otherCodesAreShownSentOrOpenedAfterAWarning() {
        val (_, scan) = openScan()
        scanned(scan, "TABLE-12")
        assertEquals("TABLE-12", scan.promptChip!!.text.toString())
        scanned(scan, "SMSTO:0912345678:hello")
        assertEquals("SMSTO:0912345678:hello", scan.promptChip!!.text.toString())
        assertFalse(scan.isFinishing)

        scanned(scan, "smsto:1922:場所代碼：1234 5678 9012 345")
        val sms = shadowOf(scan.application).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:1922", sms.data.toString())
        assertEquals("場所代碼：1234 5678 9012 345", sms.getStringExtra("sms_body"))

        scanned(scan, "https://shop.example/item/5")
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("樂日子提醒您，您將前往外部連結"))
        assertFalse(scan.isFinishing)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://shop.example/item/5", shadowOf(scan).nextStartedActivity.data.toString())
        assertTrue(scan.isFinishing)
    }

    /** A link that the scanner reads as plain text (no URL part) opens too once the warning is confirmed. */
    @Test
    fun aLinkReadAsTextOpensAfterTheWarning() {
        val (_, scan) = openScan()
        scanned(scan, "https://shop.example/item/5", Barcode.TYPE_TEXT)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://shop.example/item/5", shadowOf(scan).nextStartedActivity.data.toString())
        assertTrue(scan.isFinishing)
    }

    /**
     * From the launcher, the main screen takes the scan's result where the scanned link says: the fmc
     * site opens in the app's web page; an app link of the company's site opens what it names (the life tab).
     */
    @Test
    fun aScannedLinkLeadsWhereItSays() {
        val (main, fmc) = openScan(launchMain())
        scanned(fmc, "https://fmc.telco.example/apply?plan=7")
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(fmc).resultCode, shadowOf(fmc).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://fmc.telco.example/apply?plan=7", main.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single().requireArguments().getString("URL"))

        val (_, appLink) = openScan(main)
        scanned(appLink, "superapp://telco.example?opentab=life")
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(appLink).resultCode, shadowOf(appLink).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_life, main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
        assertTrue(main.supportFragmentManager.fragments.none { it is WebFragment })
    }

    /** The main screen's member tab, its scan button tapped, and the scan started with the intent it sent, the camera allowed. */
    /** The app theme's action bar carries the scanner's close button (關閉), which closes the screen. */
    @Test
    fun theBarsCloseButtonClosesTheScanner() {
        val (_, scan) = openScan()
        val close = shadowOf(scan).optionsMenu.findItem(1)
        assertEquals("關閉", close.title)
        assertTrue(scan.supportActionBar!!.isShowing)
        shadowOf(scan).clickMenuItem(1)
        assertTrue(scan.isFinishing)
    }

    private fun openScan(launched: MainActivity? = null): Pair<MainActivity, LiveBarcodeScanningActivity> {
        StubServer.start()
        TestAndroidKeyStore.install()
        val main = launched ?: Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        shadowOf(Looper.getMainLooper()).idle()
        val member = main.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MemberFragment
        member.requireView().findViewById<View>(R.id.menu_scan).performClick()
        val started = shadowOf(main).peekNextStartedActivityForResult()
        assertEquals(LiveBarcodeScanningActivity::class.java.name, started.intent.component!!.className)

        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        startMlKit()
        val scan = Robolectric.buildActivity(LiveBarcodeScanningActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main to scan
    }

    /** What the camera's frame processor reports for a barcode in the middle of the frame. */
    private fun scanned(scan: LiveBarcodeScanningActivity, value: String, type: Int = if (value.startsWith("http")) Barcode.TYPE_URL else Barcode.TYPE_TEXT) {
        val source = Proxy.newProxyInstance(BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) {
                "getRawValue", "getDisplayValue" -> value
                "getFormat" -> Barcode.FORMAT_QR_CODE
                "getValueType" -> type
                "getUrl" -> if (type == Barcode.TYPE_URL) Barcode.UrlBookmark(null, value) else null
                else -> null
            }
        } as BarcodeSource
        scan.cameraSource!!.frameProcessor!!.workflowModel.searchResult.value = Barcode(source)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
