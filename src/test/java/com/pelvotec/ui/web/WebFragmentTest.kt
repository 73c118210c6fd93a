package com.pelvotec.ui.web

import android.Manifest
import android.os.Looper
import android.webkit.GeolocationPermissions
import app.analytics.TestAndroidKeyStore
import app.config.ServiceType
import app.config.SessionState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.component.web.SuperWebInterface
import com.pelvotec.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import server.TestMembers
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    /**
     * The service button opens the service chat page over the tabs; its `android` bridge tells the page
     * the device and the member's token, opens another page whose answer comes back to this page's
     * script (the other page closing), and closes the page.
     */
    @Test
    fun servicePageAndItsBridge() {
        val token = signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.menuButtonPressed()
        val page = await { pages(activity).singleOrNull()?.takeIf { shadowOf(it.webView).lastLoadedUrl != null } }
        assertTrue(shadowOf(page.webView).lastLoadedUrl.startsWith(ServiceType.SERVICE_CHAT.url))
        val bridge = shadowOf(page.webView).getJavascriptInterface("android") as SuperWebInterface
        val device = JsonParser.parseString(bridge.getDeviceInfo()).asJsonObject
        assertEquals("android", device.get("platform").asString)
        assertEquals(token, device.get("accessToken").asString)

        bridge.openWebView("https://www.telco.example/survey")
        val survey = await { pages(activity).getOrNull(1)?.takeIf { shadowOf(it.webView).lastLoadedUrl != null } }
        assertTrue(shadowOf(survey.webView).lastLoadedUrl.startsWith("https://www.telco.example/survey"))
        (shadowOf(survey.webView).getJavascriptInterface("android") as SuperWebInterface).sendDataFridayToApp("done")
        await { shadowOf(page.webView).lastLoadedUrl.takeIf { it.startsWith("javascript:") } }
        assertEquals("javascript:sendDataAppToFriday(\"done\")", shadowOf(page.webView).lastLoadedUrl)
        assertEquals(listOf(page), pages(activity))

        bridge.closeHandler()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<WebFragment>(), pages(activity))
    }

    /** A page that asks for the phone's location gets it once the member has let the app locate. */
    @Test
    fun aPagesLocationRequestIsAllowedWhenLocationIsGranted() {
        signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.menuButtonPressed()
        val page = await { pages(activity).singleOrNull()?.takeIf { shadowOf(it.webView).lastLoadedUrl != null } }
        var allowed: Boolean? = null
        shadowOf(page.webView).webChromeClient.onGeolocationPermissionsShowPrompt("https://www.telco.example", GeolocationPermissions.Callback { _, allow, _ -> allowed = allow })
        assertEquals(true, allowed)
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    /** Signs account 1001 in: a token from the server's token endpoint, kept where the app reads it. */
    private fun signIn(): String = TestMembers.signIn()

    private fun pages(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filter { it.id == R.id.full_container && it.isAdded }.filterIsInstance<WebFragment>()

    private fun <T> await(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
