package com.pelvotec.my4g

import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutFET4GVCTest {

    /** 我的4G's about-4G, 4G rates and 4G phone purchase pages load the server's pages for them. */
    @Test
    fun fourGInfoPagesLoadTheServersPages() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        assertEquals("https://4g.example/about",
            shadowOf(open(home, member, "我的4G-關於4G", AboutFET4GVC::class.java).webViewLayout.webView).lastLoadedUrl)
        assertEquals("https://4g.example/rates",
            shadowOf(open(home, member, "我的4G-4G資費說明", Rate4GExplanation4GVC::class.java).webViewLayout.webView).lastLoadedUrl)
        assertEquals("https://4g.example/phones",
            shadowOf(open(home, member, "我的4G-4G購機", RightActionWeb4GVC::class.java).webViewLayout.webView).lastLoadedUrl)
    }
}
