package com.pelvotec.ui.manageaccount

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.account.AccountStore
import app.auth.LoginManager
import app.auth.UserData
import app.config.SessionState
import com.pelvotec.AppProperty
import com.pelvotec.addFragment
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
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

@RunWith(RobolectricTestRunner::class)
class AddAccountFragmentTest {

    /**
     * 門號管理's add button opens 新增門號, whose button closes it and opens the log-in in its add-account
     * flow (request code 111); the sign-in page's redirect with member 1002's code closes it with OK and the
     * saved numbers gain 1002's, while 1001 stays signed in.
     */
    @Test
    fun addingANumberLogsItInAndSavesIt() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Member 1001 is signed in and saved (number management signs out and closes with no saved number).
        SessionState.msisdn = "0912345678"
        SessionState.userId = 1001L
        AccountStore.saveAccounts(listOf(UserData(1001L, "0912345678", "S1001", "rt-1001")))
        activity.addFragment(SwitchAccountFragment())
        shadowOf(Looper.getMainLooper()).idle()
        click(activity.supportFragmentManager.fragments.filterIsInstance<SwitchAccountFragment>().single().requireView())

        val add = activity.supportFragmentManager.fragments.filterIsInstance<AddAccountFragment>().single()
        assertEquals("新增門號", add.actionTitle())
        click(add.requireView())
        assertTrue(activity.supportFragmentManager.fragments.none { it is AddAccountFragment })
        assertTrue(activity.supportFragmentManager.fragments.any { it is SwitchAccountFragment })

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(111, started.requestCode)
        assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        assertEquals(true, login.isAddAccount.value)

        val webView = login.findViewById<WebView>(R.id.web_view)
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        StubServer.start().state["sso.codes"] = ConcurrentHashMap(mapOf("code-1002" to "1002"))
        val redirect = page.getQueryParameter("redirect_uri") + "?code=code-1002&state=" + page.getQueryParameter("state")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect))
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(listOf(1001L to "0912345678", 1002L to "0966123456"), AccountStore.loadAccounts().map { it.uid to it.msisdn })
        assertEquals(1001L, SessionState.userId)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Taps [screen]'s add button (clicks within 600 ms of the last one are ignored, the clock counting from 0). */
    private fun click(screen: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.add_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        LoginManager.logout(false)
    }
}
