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
class RoamingServiceListVCTest {

    /** The roaming menu's service info lists the six service pages; each row opens its own page from the server's page table. */
    @Test
    fun roamingServiceInfoOpensEachServicesPage() {
        val home = home()
        val roaming = open(home, signIn(home, "0912345678", "abc123")!!, "國際漫遊", RoamingListVC::class.java)
        val services = pick(roaming, RoamingServiceListVC::class.java)
        val shown = listOf(RoamingServiceDetailVC::class.java, ChooseRoamNetVC::class.java, CallAndAnswerPhoneMailVC::class.java,
            DataOverNetVC::class.java, SendMessageVC::class.java, RentServiceVC::class.java)
            .map { shadowOf(pick(services, it).webViewLayout.webView).lastLoadedUrl }
        assertEquals(listOf("detail", "network", "voice", "data", "sms", "rent").map { "https://roaming.example/service/$it" }, shown)
    }
}
