package com.pelvotec.mypromotion

import android.app.Activity
import android.os.Looper
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.mypromotion.layout.PromotionListItemLayout
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class VipDataTariffListVCTest {

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The VIP data tariff page lists the server's VIP tariffs; a row opens the VIP tariff content page with its page address. */
    @Test
    fun vipTariffsAreTheServersAndOpenTheirContent() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var member: IDViewData? = null
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { _, _ ->
            MyHomeApiManager.loginCSP(home, hashMapOf("username" to "0912345678", "password" to "abc123"),
                ApiManager.IApiDataState { _, data -> member = data as? IDViewData })
        })
        await { member != null }
        PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "我的優惠-VIP上網資費", "VipDataTariffListVC"))
        val screen = Robolectric.buildActivity(VipDataTariffListVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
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
