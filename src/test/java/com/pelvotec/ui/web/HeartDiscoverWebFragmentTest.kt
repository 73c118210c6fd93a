package com.pelvotec.ui.web

import android.Manifest
import android.os.Looper
import android.view.View
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import app.config.SessionState
import com.facebook.react.bridge.BridgeReactContext
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.reactnative.module.RNShareModule
import com.pelvotec.reactnative.module.RNSharePackage
import com.pelvotec.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HeartDiscoverWebFragmentTest {

    /** A discovery page whose session the server refuses (a token it never handed out) shows the default error and loads nothing. */
    @Test
    fun refusedSessionShowsTheErrorInsteadOfThePage() {
        StubServer.start()
        TestAndroidKeyStore.install()
        AppProperty.accessToken = "never-issued"
        SessionState.accessToken = "never-issued"
        SessionState.pin = "" // an earlier sign-in's subscriber id would be shown instead of the error
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val context = BridgeReactContext(activity.application).apply { onHostResume(activity) }
        val module = RNSharePackage().createNativeModules(context).single() as RNShareModule

        module.openWebView("https://discovery.telco.example/article/1", "NONE", "NATIVE_BACK", "心發現")
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.single { it.id == R.id.full_container } as HeartDiscoverWebFragment
        val overlay = page.binding!!.circleBinding
        val deadline = System.currentTimeMillis() + 20_000
        while (overlay.overlayLayout.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(View.VISIBLE, overlay.overlayLayout.visibility)
        assertEquals(activity.getString(R.string.error_dialog_default_msg), overlay.overlayText.text.toString())
        assertNull(shadowOf(page.binding!!.webView).lastLoadedUrl)
    }

    /** A discovery page that asks for the location gets the app's own location permission as its answer. */
    @Test
    fun aLocationPromptIsAnsweredWithTheAppsPermission() {
        StubServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppUtils.addFragment(activity, HeartDiscoverWebFragment.newInstance("https://discovery.telco.example/article/1", "心發現"))
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.single { it.id == R.id.full_container } as HeartDiscoverWebFragment

        var answer: List<Any?>? = null
        shadowOf(page.binding!!.webView).webChromeClient!!.onGeolocationPermissionsShowPrompt(
            "https://discovery.telco.example/") { origin, allow, retain -> answer = listOf(origin, allow, retain) }
        assertEquals(listOf("https://discovery.telco.example/article/1", true, false), answer)
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }
}
