package com.pelvotec.mypromotion

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.mypromotion.layout.BetterSpecialMemberGiftItemLayout
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SuperSpecialBirthdayGiftListVCTest {

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The birthday gift page shows the birthday block of the server's promotion list; a gift opens its content page. */
    @Test
    fun birthdayGiftsAreTheServersBirthdayPromotion() {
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
        PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "我的優惠-嚴選生日禮", "SuperSpecialBirthdayGiftListVC"))
        val screen = Robolectric.buildActivity(SuperSpecialBirthdayGiftListVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        await { screen.layout.betterSpecialMemberGiftList.adapter != null }

        assertEquals("王先生，生日快樂！請到門市領取您的生日禮", screen.layout.topText.text.toString())
        val list = screen.layout.betterSpecialMemberGiftList
        val gifts = (0 until list.adapter.count - list.footerViewsCount).map { list.adapter.getView(it, null, list) as BetterSpecialMemberGiftItemLayout }
        assertEquals(1, gifts.size)
        assertTrue(texts(gifts[0]).contains("生日蛋糕券"))

        gifts[0].exchangeBtn.performClick()
        val content = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(SuperSpecialBirthdayGiftContentVC::class.java.name, content.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (content.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("9101", data["gift_oid"])
    }
}
