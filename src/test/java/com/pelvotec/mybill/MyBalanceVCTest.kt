package com.pelvotec.mybill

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
class MyBalanceVCTest {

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

    /**
     * A prepaid member's balance page shows the server's balance, its expiry and the data left; its buttons
     * open top-up and data purchase, and its side menu the top-up records, which list the server's top-ups.
     */
    @Test
    fun prepaidBalanceTopUpAndTopUpRecords() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var member: IDViewData? = null
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { _, _ ->
            MyHomeApiManager.loginCSP(home, hashMapOf("username" to "0922333444", "password" to "pass2024"),
                ApiManager.IApiDataState { _, data -> member = data as? IDViewData })
        })
        await { member != null }

        PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "我的帳單-更多", "MyBalanceVC"))
        val balance = Robolectric.buildActivity(MyBalanceVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        await { balance.layout.wantToChangeLayout != null }
        val shown = texts(balance.layout.cardDetailLayout)
        assertTrue(shown.toString(), shown.containsAll(listOf("0922***444", "2027/06/30", "350元", "300MB", "上網500MB")))

        balance.layout.wantToChangeLayout.performClick()
        assertEquals(WantToChargeVC::class.java.name, shadowOf(balance).nextStartedActivityForResult.intent.component!!.className)
        balance.layout.applyDataLayout.performClick()
        assertEquals(ApplyDataVC::class.java.name, shadowOf(balance).nextStartedActivityForResult.intent.component!!.className)

        balance.baseLayout.rightMenu.itemLayout.single { it.tag == "ChargeRecordVC" }.performClick()
        val records = Robolectric.buildActivity(ChargeRecordVC::class.java, shadowOf(balance).nextStartedActivityForResult.intent).setup().get()
        await { records.layout.cardDetailLayout.adapter != null }
        val list = records.layout.cardDetailLayout
        assertEquals(1, list.adapter.count - list.headerViewsCount - list.footerViewsCount)
        assertTrue(texts(list.adapter.getView(list.headerViewsCount, null, list)).containsAll(listOf("2026/12/01", "儲值卡", "300元")))
    }
}
