package com.pelvotec.mypromotion

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pelvotec.mypromotion.layout.PromotionListItemLayout
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.PageTransManager
import com.pelvotec.mypromotion.api.MyPromoApiManager
import com.pelvotec.mypromotion.layout.SelectPromotionStageItemLayout
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import server.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectPromotionListVCTest {

    /** The featured promotions page lists the server's featured promotions; a row opens its content page with its code. */
    @Test
    fun featuredPromotionsAreTheServersAndOpenTheirContent() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的優惠-精選活動", SelectPromotionListVC::class.java)
        await { screen.layout.selectPromotionInfoList.adapter != null }

        val list = screen.layout.selectPromotionInfoList
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as PromotionListItemLayout }
        assertEquals(listOf("電影買一送一", "咖啡第二杯半價"), rows.map { it.ecsTitle.text.toString() })
        assertEquals("指定門市咖啡第二杯半價", rows[1].ecsSubTitle.text.toString())

        rows[1].performClick()
        val content = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(SelectPromotionContentVC::class.java.name, content.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (content.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("P0302", data["promotion_pode"])
    }

    @After
    fun forgetSignUps() {
        StubServer.start().state.keys.removeIf { it == "legacy.memberServices.registrations" || it == "legacy.memberServices.coupons" }
        MyPromoApiManager.removeAllPromoData()
    }

    /**
     * A featured promotion's 我要索取/報名 button: the film offer lists its sessions, and the one signed up for is kept
     * at the server (then shown as signed up); the coffee offer gives its coupon, with its serial number.
     */
    @Test
    fun theFilmOfferSignsUpForASessionAndTheCoffeeOfferGivesItsCoupon() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        MyPromoApiManager.removeAllPromoData()
        fun offer(code: String): SelectPromotionContentVC {
            PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "精選活動", "SelectPromotionContentVC", hashMapOf("promotion_pode" to code)))
            return next(home, SelectPromotionContentVC::class.java).also { screen -> await { screen.layout.exchangeBtn != null } }
        }
        fun sessions(): List<SelectPromotionStageItemLayout> {
            val film = offer("P0301")
            film.layout.exchangeBtn.performClick()
            val list = next(film, SelectPromotionItemListVC::class.java).layout.contentListView
            await { list.adapter != null }
            return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as SelectPromotionStageItemLayout }
        }

        val open = sessions()
        assertEquals(listOf("12/20 週六場", "12/21 週日場"), open.map { it.title.text.toString() })
        open[0].rightBtnLayout.performClick()
        val ask = dialog()
        ask.negativeBtnLayout.performClick()
        dialog(ask).let { assertEquals("已報名「12/20 週六場」", it.messageText.text.toString()); it.negativeBtnLayout.performClick() }
        val signedUp = sessions()[0]
        assertTrue(texts(signedUp).contains("已報名"))
        fun images(v: View): List<ImageView> = if (v is ViewGroup) (0 until v.childCount).flatMap { images(v.getChildAt(it)) } else listOfNotNull(v as? ImageView)
        val cancelIcon = shadowOf(images(signedUp.leftBtnLayout).single().background).createdFromResId
        assertEquals("legacy_7f02001a", signedUp.resources.getResourceEntryName(cancelIcon))

        val coffee = offer("P0302")
        coffee.layout.exchangeBtn.performClick()
        val coupon = next(coffee, SelectPromotionCouponVC::class.java)
        await { coupon.layout.snTextView != null }
        assertTrue(coupon.layout.snTextView.text.toString().startsWith("SN:P03025678"))
    }

    /** A session the member has meanwhile signed up for elsewhere, asked for again from the list, is refused by the server, which tells why. */
    @Test
    fun aSessionSignedUpForElsewhereIsRefusedWithTheServersWord() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        MyPromoApiManager.removeAllPromoData()
        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "精選活動", "SelectPromotionContentVC", hashMapOf("promotion_pode" to "P0301")))
        val film = next(home, SelectPromotionContentVC::class.java).also { screen -> await { screen.layout.exchangeBtn != null } }
        film.layout.exchangeBtn.performClick()
        val list = next(film, SelectPromotionItemListVC::class.java).layout.contentListView
        await { list.adapter != null }
        @Suppress("UNCHECKED_CAST")
        (StubServer.start().state.getOrPut("legacy.memberServices.registrations") { java.util.concurrent.ConcurrentHashMap<String, String>() } as MutableMap<String, String>)["0912345678/P0301/S030101"] = "1"

        (list.adapter.getView(0, null, list) as SelectPromotionStageItemLayout).rightBtnLayout.performClick()
        val ask = dialog().also { it.negativeBtnLayout.performClick() }
        assertEquals("此場次無法報名", dialog(ask).messageText.text.toString())
    }
}
