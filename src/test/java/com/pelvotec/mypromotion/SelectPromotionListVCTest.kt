package com.pelvotec.mypromotion

import com.pelvotec.mypromotion.layout.PromotionListItemLayout
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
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
}
