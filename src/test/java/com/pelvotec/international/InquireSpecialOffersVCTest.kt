package com.pelvotec.international

import com.pelvotec.pagetools.LegacyTestSupport.await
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
class InquireSpecialOffersVCTest {

    /** The roaming offers list the offer pages of the server's page table; an offer opens its page at the address the table gives. */
    @Test
    fun roamingOffersOpenTheirPagesAtTheTablesAddress() {
        val home = home()
        val offers = open(home, signIn(home, "0912345678", "abc123")!!, "國際漫遊-漫遊優惠", InquireSpecialOffersVC::class.java)
        assertTrue(pages(offers).toString(), pages(offers).containsAll(listOf("VoiceMessageVC", "DataSurfingByDayFreeVC", "DataSurfingByDayChargeFreeVC",
            "DataSurfingCountableSpecialOffersVC", "InquireSpecialoffersbyCountryVC", "InquireSpecialOffersbyApplyVC")))

        val daily = pick(offers, DataSurfingByDayFreeVC::class.java)
        await { shadowOf(daily.webViewLayout.webView).lastLoadedUrl != null }
        assertEquals("https://roaming.example/offers/daily", shadowOf(daily.webViewLayout.webView).lastLoadedUrl)
    }
}
