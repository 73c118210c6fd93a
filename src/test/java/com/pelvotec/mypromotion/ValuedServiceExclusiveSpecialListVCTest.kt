package com.pelvotec.mypromotion

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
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
class ValuedServiceExclusiveSpecialListVCTest {

    /**
     * The value-added offers list the kinds of the server's value-added promotion; a kind lists its offers,
     * and an offer opens its content page at its address.
     */
    @Test
    fun valueAddedOffersAreTheServersKindsAndOpenTheirSubList() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "我的優惠-加值服務優惠", ValuedServiceExclusiveSpecialListVC::class.java)
        val list = screen.layout.listView
        await { list.adapter != null }

        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf(listOf("影音娛樂"), listOf("雲端備份")), rows.map { texts(it) })
        rows[1].performClick()
        val sub = next(screen, ValuedServiceExclusiveSpecialSubListVC::class.java)
        val offers = sub.layout.extendContractSpecialList
        await { offers.adapter != null }
        val offer = offers.adapter.getView(0, null, offers)
        assertEquals(listOf(1, true), listOf(offers.adapter.count, texts(offer).containsAll(listOf("雲端100GB半價", "雲端空間半價一年"))))
        offer.performClick()
        val content = shadowOf(sub).nextStartedActivityForResult.intent
        assertEquals(ValuedServiceExclusiveSpecialContentVC::class.java.name, content.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (content.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("https://promo.example/vas/P0521", data["promoDetailItem_url"])
    }
}
