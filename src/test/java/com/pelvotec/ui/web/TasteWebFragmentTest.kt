package com.pelvotec.ui.web

import android.content.Context
import android.os.Looper
import app.analytics.TestAndroidKeyStore
import app.config.ServiceType
import app.config.SessionState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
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
class TasteWebFragmentTest {

    /** A signed-in member's taste tab shows the food page (the app's default page when the settings name none). */
    @Test
    fun tasteTabShowsTheFoodPage() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.f.selectedItemId = R.id.navigation_taste
        val taste = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as TasteWebFragment
        assertEquals("taste", activity.selectedTabName)
        assertEquals(5, activity.getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE).getInt("BottomTabPosition", -1))

        val deadline = System.currentTimeMillis() + 20_000
        while (shadowOf(taste.webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val loaded = shadowOf(taste.webView).lastLoadedUrl
        assertTrue("loaded $loaded", loaded.startsWith(ServiceType.TASTE_TAIWAN.url))
        assertTrue(shadowOf(taste.webView).getJavascriptInterface("android") != null)
    }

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
