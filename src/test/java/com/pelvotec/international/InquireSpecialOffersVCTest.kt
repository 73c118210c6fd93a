package com.pelvotec.international

import android.widget.ListView
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InquireSpecialOffersVCTest {

    /** The roaming offers list the offer pages of the server's page table; an offer opens its page at the address the table gives. */
    @Test
    fun roamingOffersOpenTheirPagesAtTheTablesAddress() {
        val app = RuntimeEnvironment.getApplication()
        // the installed app's version, which its web pages send along
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.1.2"
        val home = home()
        val offers = open(home, signIn(home, "0912345678", "abc123")!!, "國際漫遊-漫遊優惠", InquireSpecialOffersVC::class.java)
        val list = all(offers.window.decorView, ListView::class.java).single()
        val pages = (0 until list.adapter.count).map { list.adapter.getItem(it) }
        assertTrue(pages.toString(), pages.containsAll(listOf("VoiceMessageVC", "DataSurfingByDayFreeVC", "DataSurfingByDayChargeFreeVC",
            "DataSurfingCountableSpecialOffersVC", "InquireSpecialoffersbyCountryVC", "InquireSpecialOffersbyApplyVC")))

        val position = pages.indexOf("DataSurfingByDayFreeVC")
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        val daily = next(offers, DataSurfingByDayFreeVC::class.java)
        await { shadowOf(daily.webViewLayout.webView).lastLoadedUrl != null }
        assertEquals("https://roaming.example/offers/daily", shadowOf(daily.webViewLayout.webView).lastLoadedUrl)
    }
}
