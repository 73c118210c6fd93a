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
import com.pelvotec.my4g.NetFlowTraffic4GVC
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.pagetools.PageTransManager
import com.pelvotec.layout.view.FETBtnLayout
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
class NonpaymentAmountVCTest {

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun <T : View> all(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it), type) } else emptyList())

    /**
     * The amount due's "unbilled" tab opens the unbilled charges: the server's items so far this period,
     * their total and the data used; its data usage button opens the 4G real-time usage.
     */
    @Test
    fun unbilledTabShowsTheServersChargesSoFarAndOpensDataUsage() {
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
        PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "首頁-繳費", "PaymentAmountVC"))
        val due = Robolectric.buildActivity(PaymentAmountVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        await { due.layout.moneyText.text.isNotEmpty() }

        due.layout.amountCheckOutLayout.performClick()
        assertTrue(due.isFinishing)
        val unbilled = Robolectric.buildActivity(NonpaymentAmountVC::class.java, shadowOf(due).nextStartedActivityForResult.intent).setup().get()
        await { all(unbilled.layout, FETBtnLayout::class.java).isNotEmpty() }
        val shown = all(unbilled.layout, TextView::class.java).map { it.text.toString() }
        assertTrue(shown.toString(), shown.containsAll(listOf("2026/12/01-2026/12/14", "月租費", "400元", "簡訊費", "56元", "行動上網399", "3.2GB")))
        assertTrue(shown.any { it.startsWith("456") })

        all(unbilled.layout, FETBtnLayout::class.java).single().performClick()
        assertEquals(NetFlowTraffic4GVC::class.java.name, shadowOf(unbilled).nextStartedActivityForResult.intent.component!!.className)
    }
}
