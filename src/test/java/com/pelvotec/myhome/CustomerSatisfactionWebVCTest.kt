package com.pelvotec.myhome

import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomerSatisfactionWebVCTest {

    /**
     * The survey anyone may answer loads the server's page for it; the members' survey first sends a guest to
     * sign in (going on to it afterwards), and for a member loads its server page with the member's number.
     */
    @Test
    fun surveysLoadTheServersPagesAndTheMembersOneAsksForSignInFirst() {
        val home = home()
        val open = open(home, guest(), "滿意度調查", CustomerSatisfactionWebVC::class.java)
        assertEquals("https://survey.example/satisfaction", shadowOf(open.webViewLayout.webView).lastLoadedUrl)

        val link = PageTransManager.buildTransURL("changeview", "滿意度調查", "CustomerSatisfactionLoginWebVC")
        PageTransManager.toTrans(home, guest(), link)
        val login = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(LoginVC::class.java.name, login.component!!.className)
        assertEquals(link, login.getStringExtra(PageTransManager.NEXT_PAGE))

        val member = signIn(home, "0912345678", "abc123")!!
        val survey = open(home, member, "滿意度調查", CustomerSatisfactionLoginWebVC::class.java)
        val url = shadowOf(survey.webViewLayout.webView).lastLoadedUrl
        assertTrue(url, url.startsWith("https://survey.example/satisfaction/member?") && url.contains("&msisdn=0912345678"))
    }
}
