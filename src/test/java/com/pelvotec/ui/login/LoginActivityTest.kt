package com.pelvotec.ui.login

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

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
}
