package com.pelvotec.my4g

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
class NetFlowTraffic4GVCTest {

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

    /** The 4G data usage shows the masked number, the server's period and each data offer with its use; buying more opens the add-on data page. */
    @Test
    fun dataUsageShowsTheServersOffersAndLeadsToAddOnData() {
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
        PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "我的4G-上網用量", "NetFlowTraffic4GVC"))
        val screen = Robolectric.buildActivity(NetFlowTraffic4GVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        await { screen.layout.buy4GButton != null }

        val shown = texts(screen.layout.mainLayout)
        assertTrue(shown.toString(), shown.containsAll(listOf("每月1日", "2026/12/01-2026/12/14", "4G上網20GB")))
        assertTrue(shown.toString(), shown.any { it.contains("3.2GB") })
        screen.layout.buy4GButton.performClick()
        assertEquals(WantToBoosterData4GVC::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }
}
