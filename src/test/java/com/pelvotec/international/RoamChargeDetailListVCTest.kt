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
class RoamChargeDetailListVCTest {

    /** The roaming charge explanations open the server's pages on calling, answering, texting and data abroad. */
    @Test
    fun roamingChargeExplanationsOpenTheServersPages() {
        val home = home()
        val menu = open(home, signIn(home, "0912345678", "abc123")!!, "國際漫遊-漫遊計費說明", RoamChargeDetailListVC::class.java)
        for ((page, url) in listOf(CallPhoneAbroadVC::class.java to "https://roaming.example/charges/call",
                AnswerPhoneAbroadVC::class.java to "https://roaming.example/charges/answer",
                SendMessageAbroadVC::class.java to "https://roaming.example/charges/sms",
                DataSurfingAbroadVC::class.java to "https://roaming.example/charges/data")) {
            assertEquals(url, shadowOf(pick(menu, page).webViewLayout.webView).lastLoadedUrl)
        }
    }
}
