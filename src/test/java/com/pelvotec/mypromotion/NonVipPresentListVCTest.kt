package com.pelvotec.mypromotion

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NonVipPresentListVCTest {

    /** The member-exclusive gifts page lists the server's gift campaigns by their welcome message; one opens its gift list with its code and campaign. */
    @Test
    fun giftCampaignsAreTheServersAndOpenTheirGifts() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "我的優惠-會員專屬好禮", NonVipPresentListVC::class.java)
        val list = screen.layout.nonVipPresentList
        await { list.adapter != null }

        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertTrue(texts(row).toString(), texts(row).contains("會員專屬：到門市領取環保杯"))
        row.performClick()
        val gifts = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(NonVipPresentContentListVC::class.java.name, gifts.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (gifts.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("P0811", data["promotion_pode"])
        assertEquals("C0811", data["giftCampaignId"])
    }
}
