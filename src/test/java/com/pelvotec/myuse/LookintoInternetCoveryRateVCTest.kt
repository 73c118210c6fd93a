package com.pelvotec.myuse

import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.pages
import com.pelvotec.pagetools.LegacyTestSupport.pick
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LookintoInternetCoveryRateVCTest {

    /** The coverage menu lists Taiwan's and the world's coverage; each opens the server's coverage page. */
    @Test
    fun coverageMenuOpensTheServersTaiwanAndGlobalPages() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val menu = open(home, member, "我的使用-網路覆蓋率", LookintoInternetCoveryRateVC::class.java)
        assertTrue(pages(menu).toString(), pages(menu).containsAll(listOf("LookintoInternetCoveryRateTWVC", "LookintoInternetCoveryRateGLVC")))

        assertEquals("https://coverage.example/tw", shadowOf(pick(menu, LookintoInternetCoveryRateTWVC::class.java).webViewLayout.webView).lastLoadedUrl)
        assertEquals("https://coverage.example/global", shadowOf(pick(menu, LookintoInternetCoveryRateGLVC::class.java).webViewLayout.webView).lastLoadedUrl)
    }
}
