package com.pelvotec.mypromotion

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NonVipPresentListVCTest {

    /** The member-exclusive gifts list the campaigns of the server's promotion by their greeting; one opens its gifts with its campaign. */
    @Test
    fun memberGiftsAreTheServersCampaignsAndOpenTheirGifts() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "我的優惠-會員專屬好禮", NonVipPresentListVC::class.java)
        val list = screen.layout.nonVipPresentList
        await { list.adapter != null }

        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf(listOf("冬季保暖好禮"), listOf("年終感謝好禮")), rows.map { row -> texts(row).filter { it.isNotEmpty() } })
        rows[1].performClick()
        val gifts = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(NonVipPresentContentListVC::class.java.name, gifts.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (gifts.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals(listOf("P0612", "C0612"), listOf(data["promotion_pode"], data["giftCampaignId"]))
    }
}
