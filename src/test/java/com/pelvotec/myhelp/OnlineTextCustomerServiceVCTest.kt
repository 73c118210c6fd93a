package com.pelvotec.myhelp

import android.webkit.WebView
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.signInKept
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class OnlineTextCustomerServiceVCTest {

    /**
     * Once the server accepts the member's token the online chat opens on the page table's address with the
     * member's sign-on cookie; leaving the chat ends it at the server (the chat page names it by its title)
     * and closes the screen.
     */
    @Test
    fun chatOpensSignedOnAndEndsAtTheServerWhenLeft() {
        val home = home()
        val member = signInKept(home, "0912345678", "abc123")
        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "我的幫助-線上文字客服", "OnlineTextCustomerServiceVC"))
        val chat = Robolectric.buildActivity(OnlineTextCustomerServiceVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup()
        val web = shadowOf(chat.get().webViewLayout.webView)
        await { web.lastLoadedUrl != null }
        val url = web.lastLoadedUrl
        assertTrue(url, url.startsWith("https://chat.example/online?userAppVersion="))
        assertTrue(url, url.contains("&FETSSOCookie=csp-0912345678&osVersion="))

        web.webViewClient.onPageFinished(object : WebView(chat.get()) { override fun getTitle() = "20261215001" }, url)
        chat.pause().stop()
        assertTrue(StubServer.start().state["legacy.completedChats"].toString(),
            (StubServer.start().state["legacy.completedChats"] as List<*>?).orEmpty().contains("20261215001"))
        assertTrue(chat.get().isFinishing)
    }
}
