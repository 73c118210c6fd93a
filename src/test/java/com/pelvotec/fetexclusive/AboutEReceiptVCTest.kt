package com.pelvotec.fetexclusive

import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutEReceiptVCTest {

    /** Each of the exclusive info pages (e-bill, free trial, VIP in six months, 360° service) loads the server's page for it. */
    @Test
    fun exclusiveInfoPagesLoadTheServersPages() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        assertEquals("https://exclusive.example/e-bill",
            shadowOf(open(home, member, "遠傳獨享-電子帳單", AboutEReceiptVC::class.java).webViewLayout.webView).lastLoadedUrl)
        assertEquals("https://exclusive.example/free-trial",
            shadowOf(open(home, member, "遠傳獨享-加值服務免費體驗", ExperienceFreeValuedVC::class.java).webViewLayout.webView).lastLoadedUrl)
        assertEquals("https://exclusive.example/vip-in-six-months",
            shadowOf(open(home, member, "遠傳獨享-半年升級VIP", UpgradeVipInSixMonthsVC::class.java).webViewLayout.webView).lastLoadedUrl)
        assertEquals("https://exclusive.example/360-service",
            shadowOf(open(home, member, "遠傳獨享-360度服務", ZeroDistanceServiceVC::class.java).webViewLayout.webView).lastLoadedUrl)
    }
}
