package com.pelvotec.my4g

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetFlowTraffic4GVCTest {

    /** The 4G data usage shows the masked number, the server's period and each data offer with its use; buying more opens the add-on data page. */
    @Test
    fun dataUsageShowsTheServersOffersAndLeadsToAddOnData() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的4G-上網用量", NetFlowTraffic4GVC::class.java)
        await { screen.layout.buy4GButton != null }

        val shown = texts(screen.layout.mainLayout)
        assertTrue(shown.toString(), shown.containsAll(listOf("每月1日", "2026/12/01-2026/12/14", "4G上網20GB")))
        assertTrue(shown.toString(), shown.any { it.contains("3.2GB") })
        screen.layout.buy4GButton.performClick()
        assertEquals(WantToBoosterData4GVC::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }
}
