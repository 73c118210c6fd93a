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
class NewADVCTest {

    /** 我的4G's latest TV ads page loads the server's page for it, under the page table's title. */
    @Test
    fun latestTvAdsLoadTheServersPage() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val page = open(home, member, "我的4G-最新電視廣告", NewADVC::class.java)
        assertEquals("https://ads.example/4g/latest-tv", shadowOf(page.webViewLayout.webView).lastLoadedUrl)
        assertEquals("最新電視廣告", page.baseLayout.tabTitle.text.toString())
    }
}
