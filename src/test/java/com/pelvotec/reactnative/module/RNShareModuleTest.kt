package com.pelvotec.reactnative.module

import android.os.Looper
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.PromiseImpl
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.web.HeartDiscoverWebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import server.TestMembers
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class RNShareModuleTest {

    /**
     * The React pages' "RNShare" module (as its package registers it) hands the member's token to a
     * page, opens an app link on the main screen, opens the discovery web page over the tabs and goes
     * back from it.
     */
    @Test
    fun reactPagesReachTheNativeScreens() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val context = BridgeReactContext(activity.application).apply { onHostResume(activity) }
        val module = RNSharePackage().createNativeModules(context).single() as RNShareModule
        assertEquals("RNShare", module.name)

        var token: Any? = null
        module.getNativeAccessToken(PromiseImpl({ token = it[0] }, { throw AssertionError(it.toList()) }))
        assertEquals(SessionState.accessToken, token)

        module.openNativeScheme("superapp://app.example?opentab=member", true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("member", activity.selectedTabName)

        module.openWebView("https://discovery.telco.example/article/1", "NONE", "NATIVE_BACK", "心發現")
        shadowOf(Looper.getMainLooper()).idle()
        val page = over(activity).single() as HeartDiscoverWebFragment
        assertEquals("心發現", page.actionTitle())
        val deadline = System.currentTimeMillis() + 20_000
        while (shadowOf(page.binding!!.webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(shadowOf(page.binding!!.webView).lastLoadedUrl.startsWith("https://discovery.telco.example/article/1"))

        module.goBackNative()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), over(activity))
    }

    private fun over(activity: MainActivity) = activity.supportFragmentManager.fragments.filter { it.id == R.id.full_container }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    /** Signs account 1001 in: a token from the server's token endpoint, kept where the app reads it. */
    private fun signIn() {
        TestMembers.signIn()
    }
}
