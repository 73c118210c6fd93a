package com.pelvotec.mypromotion

import com.pelvotec.mypromotion.api.PromoItem
import com.pelvotec.mypromotion.layout.PromotionListItemLayout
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
class FirstPromotionListVCTest {

    /** The priority recommendations list the kinds of the server's recommendation promotion; a kind opens its sub-list with its code and name. */
    @Test
    fun recommendationsAreTheServersKindsAndOpenTheirSubList() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "我的優惠-優先推薦", FirstPromotionListVC::class.java)
        val list = screen.layout.listView
        await { list.adapter != null }

        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf(listOf("熱門手機"), listOf("上網加量")), rows.map { texts(it) })
        rows[1].performClick()
        val sub = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(FirstPromotionSubListVC::class.java.name, sub.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (sub.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("T72", data[PromoItem.TAG_CODE])
        assertEquals("上網加量", data[PromoItem.TAG_NAME])
    }

    /** A hot phone offer (優先推薦 → 熱門手機 → 新機搶先購) opens its content page on the offer's page address. */
    @Test
    fun aHotPhoneOfferOpensItsPage() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "我的優惠-優先推薦", FirstPromotionListVC::class.java)
        await { screen.layout.listView.adapter != null }
        screen.layout.listView.adapter.getView(0, null, screen.layout.listView).performClick()
        val phones = next(screen, FirstPromotionSubListVC::class.java)
        val list = phones.layout.extendContractSpecialList
        await { list.adapter != null }
        val offer = list.adapter.getView(0, null, list) as PromotionListItemLayout
        assertEquals("新機搶先購", offer.ecsTitle.text.toString())
        offer.performClick()
        val page = next(phones, FirstPromotionContentVC::class.java)
        assertEquals("https://promo.example/first/P0711", shadowOf(page.webViewLayout.webView).lastLoadedUrl)
    }
}
