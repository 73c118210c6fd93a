package com.pelvotec.mypromotion

import com.pelvotec.mypromotion.layout.PromotionListItemLayout
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.myhelp.InquireOtherStoreMenuVC
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExtendContractSpecialListVCTest {

    /** The contract renewal page lists the server's renewal offers; an offer opens the renewal content page with its title and page address. */
    @Test
    fun renewalOffersAreTheServersAndOpenTheirContent() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的優惠-續約優惠", ExtendContractSpecialListVC::class.java)
        val list = screen.layout.extendContractSpecialList
        await { list.adapter != null }

        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as PromotionListItemLayout }
        assertEquals(listOf("續約送手機", "續約月租85折"), rows.map { it.ecsTitle.text.toString() })

        rows[1].performClick()
        val content = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ExtendContractSpecialContentVC::class.java.name, content.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (content.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("續約月租85折", data["promoDetailItem_title"])
        assertEquals("https://promo.example/renew/P0612", data["promoDetailItem_url"])
    }

    /**
     * The renewal offer page opens on the offer's address with the buttons the offer enables: customer service,
     * store booking and the online store, which opens the offer's store address.
     */
    @Test
    fun theRenewalOfferOpensWithItsButtons() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的優惠-續約優惠", ExtendContractSpecialListVC::class.java)
        val list = screen.layout.extendContractSpecialList
        await { list.adapter != null }
        list.adapter.getView(1, null, list).performClick()
        val offer = next(screen, ExtendContractSpecialContentVC::class.java)
        assertEquals("https://promo.example/renew/P0612", shadowOf(offer.webViewLayout.webView).lastLoadedUrl)

        offer.webViewLayout.storePathBtn.performClick()
        assertEquals(InquireOtherStoreMenuVC::class.java.name, shadowOf(offer).nextStartedActivityForResult.intent.component!!.className)
        offer.webViewLayout.bookingBtn.performClick()
        assertEquals("https://estore.example/promo/P0612", shadowOf(offer).nextStartedActivity.dataString)
    }
}
