package com.pelvotec.international

import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.pick
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WiFiDataRoamingListVCTest {

    /** The Wi-Fi roaming help opens its explanation, its steps and the NTT Docomo password page on the server's pages. */
    @Test
    fun wifiRoamingHelpOpensTheServersPages() {
        val home = home()
        val menu = open(home, signIn(home, "0912345678", "abc123")!!, "國際漫遊-Wi-Fi上網漫遊", WiFiDataRoamingListVC::class.java)
        assertEquals("https://roaming.example/wifi/detail", shadowOf(pick(menu, WiFiDataRoamingDetailVC::class.java).webViewLayout.webView).lastLoadedUrl)
        assertEquals("https://roaming.example/wifi/steps", shadowOf(pick(menu, OperationStepVC::class.java).webViewLayout.webView).lastLoadedUrl)
        assertEquals("https://roaming.example/wifi/ntt-password", shadowOf(pick(menu, AskforNttPWDVC::class.java).webViewLayout.webView).lastLoadedUrl)
    }
}
