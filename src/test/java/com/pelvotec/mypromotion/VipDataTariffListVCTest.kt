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
class VipDataTariffListVCTest {

    /** The VIP data tariff page lists the server's VIP tariffs; a row opens the VIP tariff content page with its page address. */
    @Test
    fun vipTariffsAreTheServersAndOpenTheirContent() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的優惠-VIP上網資費", VipDataTariffListVC::class.java)
        val list = (screen as ExtendContractSpecialListVC).layout.extendContractSpecialList
        await { list.adapter != null }

        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as PromotionListItemLayout }
        assertEquals(listOf("VIP上網吃到飽", "VIP上網10GB"), rows.map { it.ecsTitle.text.toString() })

        rows[1].performClick()
        val content = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(VipDataTariffContentVC::class.java.name, content.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (content.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("https://promo.example/vip/P0402", data["promoDetailItem_url"])
    }
}
