package com.pelvotec.mycost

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
class AllTariffSpecListVCTest {

    /** The tariff explanations menu lists the voice and data explanations; each opens the server's page for it. */
    @Test
    fun tariffExplanationsOpenTheServersPages() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val menu = open(home, member, "我的資費-資費說明", AllTariffSpecListVC::class.java)
        assertTrue(pages(menu).toString(), pages(menu).containsAll(listOf("VoiceMessageTariffExplanationVC", "DataTariffExplanationVC")))

        assertEquals("https://tariff.example/voice", shadowOf(pick(menu, VoiceMessageTariffExplanationVC::class.java).webViewLayout.webView).lastLoadedUrl)
        assertEquals("https://tariff.example/data", shadowOf(pick(menu, DataTariffExplanationVC::class.java).webViewLayout.webView).lastLoadedUrl)
    }
}
