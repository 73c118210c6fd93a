package com.pelvotec.ui.paytaipei

import android.Manifest
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import app.config.AppUtils
import app.config.SessionState
import com.google.mlkit.vision.barcode.common.Barcode
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.TestMembers
import testsupport.scannedCode
import testsupport.startMlKit

/** What the Pay Taipei scanner tests share: a member signed in, the hub opened from MainActivity, the scanner fed a code. */
abstract class PayTaipeiTestSupport {

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    /** Signs the test member in and opens Pay Taipei's hub as the app adds it, until [ready] tells its cards are bound. */
    protected fun openHub(ready: (PayTaipeiMainFragment) -> Boolean): MainActivity {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        startMlKit()
        AppUtils.addFragment(activity, PayTaipeiMainFragment().apply {
            arguments = Bundle().apply { putString("INTENT_ACTION", ""); putString("INTENT_PARAMETER", "") }
        })
        idle()
        waitFor { (top(activity) as? PayTaipeiMainFragment)?.let(ready) == true }
        return activity
    }

    /** Runs [click] (a scan button) and returns the scanner it opened, once its camera model is up. */
    protected fun openScanner(activity: MainActivity, click: () -> Unit): PayTaipeiQrcodeFragment {
        click()
        idle()
        val scanner = top(activity) as PayTaipeiQrcodeFragment
        waitFor { scanner.scanViewModel != null }
        return scanner
    }

    /** Hands [value] to the scanner as the camera's QR code reader would. */
    protected fun scan(scanner: PayTaipeiQrcodeFragment, value: String) {
        scanner.scanViewModel!!.searchResult.value = scannedCode(value, Barcode.TYPE_URL)
    }

    protected fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    protected fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
