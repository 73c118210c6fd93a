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
class SelectPromotionListVCTest {

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The featured promotions page lists the server's featured promotions; a row opens its content page with its code. */
    @Test
    fun featuredPromotionsAreTheServersAndOpenTheirContent() {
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
        PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "我的優惠-精選活動", "SelectPromotionListVC"))
        val screen = Robolectric.buildActivity(SelectPromotionListVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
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
