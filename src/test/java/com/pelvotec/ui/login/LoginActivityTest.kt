package com.pelvotec.ui.login

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.config.SessionState
import com.google.gson.JsonObject
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import server.StubServer
import testsupport.finishSignIn
import testsupport.launchMain

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /** LoginActivity.launch opens the log-in screen, which loads the SSO authorize page as an OAuth code request with PKCE. */
    @Test
    fun opensTheSsoAuthorizePageWithACodeRequest() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LoginActivity.launch(main)
        val intent = shadowOf(main).nextStartedActivity
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val web = shadowOf(login.findViewById<WebView>(R.id.web_view))
        val deadline = System.currentTimeMillis() + 20_000
        while (web.lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull("no log-in page loaded", web.lastLoadedUrl)
        val page = Uri.parse(web.lastLoadedUrl)
        println("Log-in page: $page")
        assertEquals("code", page.getQueryParameter("response_type"))
        assertEquals("S256", page.getQueryParameter("code_challenge_method"))
        assertNotNull(page.getQueryParameter("client_id"))
        assertNotNull(page.getQueryParameter("redirect_uri"))
    }

    /**
     * The sign-in page's redirect with a code (what stands for the sign-in service handed it out for member 1001)
     * signs the member in: the code is exchanged for the member's tokens and the screen closes with OK.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theRedirectsCodeSignsTheMemberIn() {
        LoginManager.logout(false)
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LoginActivity.launch(main)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val webView = login.findViewById<WebView>(R.id.web_view)
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        server.state["sso.codes"] = ConcurrentHashMap(mapOf("code-1001" to "1001"))

        val redirect = page.getQueryParameter("redirect_uri") + "?code=code-1001&state=" + page.getQueryParameter("state")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect))
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val issued = server.state["accounts.byAccessToken"] as Map<String, JsonObject>
        assertEquals(1001, issued[SessionState.accessToken]?.get("userId")?.asInt)
        assertTrue((server.state["sso.codes"] as Map<String, String>).isEmpty())
        LoginManager.logout(false)
    }

    /**
     * From the launcher, signed out: the member tab's log-in, finished (the redirect's code for member 1001),
     * shows the signed-in main screen at once: the bottom bar, the action bar's greeting, and on the member tab the
     * member's name and coins.
     */
    @Test
    fun aFinishedLogInShowsTheSignedInMainScreen() {
        LoginManager.logout(false)
        val main = launchMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        shadowOf(Looper.getMainLooper()).idle()
        val member = main.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MemberFragment
        assertEquals(View.GONE, main.binding.f.visibility)
        member.requireView().findViewById<View>(R.id.guest_login).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        finishSignIn(main, request, "1001")
        waitFor { member.binding.torroLioTotal.text.toString() == "1,280" && member.binding.userNameText.isShown }
        assertEquals(View.VISIBLE, main.binding.f.visibility)
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, main.supportActionBar!!.displayOptions and (ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_SHOW_HOME))
        val greeting = main.supportActionBar!!.customView.findViewById<TextView>(R.id.action_bar_title).text.toString()
        assertTrue(greeting, greeting.startsWith(SessionState.nickName.orEmpty().ifEmpty { "Hi" } + ", "))
        assertEquals("1280", main.supportActionBar!!.customView.findViewById<TextView>(R.id.action_bar_f_coin).text.toString())
        assertEquals(SessionState.userName, member.binding.userNameText.text.toString())
        assertTrue(!SessionState.userName.isNullOrEmpty())
        LoginManager.logout(true)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
