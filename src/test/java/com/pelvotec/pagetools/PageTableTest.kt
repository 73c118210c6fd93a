package com.pelvotec.pagetools

import com.pelvotec.international.ArrivalAndDepatureListVC
import com.pelvotec.international.RoamingListVC
import com.pelvotec.my4g.LookintoInternetCoveryRate4GVC
import com.pelvotec.my4g.LookintoInternetCoveryRateTW4GVC
import com.pelvotec.mycall.AssignTransferVC
import com.pelvotec.mycall.CallInMediumVC
import com.pelvotec.mycall.VoiceMessageBasisServiceListVC
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.pick
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageTableTest {

    /**
     * Pages the server's page table had no row for open from their menus with the row's title (and a web page
     * with the row's address): the call transfer and call waiting pages, the travel scenarios, the 4G coverage.
     */
    @Test
    fun pagesOpenFromTheirMenusWithTheirRows() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val basics = open(home, member, "語音基本服務", VoiceMessageBasisServiceListVC::class.java)
        assertTrue(texts(pick(basics, AssignTransferVC::class.java).window.decorView).contains("此服務提供您將所有來電直接轉接至指定號碼或語音信箱。"))
        pick(basics, CallInMediumVC::class.java)
        val roaming = open(home, member, "國際漫遊", RoamingListVC::class.java)
        assertTrue(texts(pick(roaming, ArrivalAndDepatureListVC::class.java).window.decorView).contains("出入境設定"))

        val coverage = open(home, member, "我的4G-查詢網路涵蓋率", LookintoInternetCoveryRate4GVC::class.java)
        assertEquals("https://coverage.example/4g/tw", shadowOf(pick(coverage, LookintoInternetCoveryRateTW4GVC::class.java).webViewLayout.webView).lastLoadedUrl)
    }
}
