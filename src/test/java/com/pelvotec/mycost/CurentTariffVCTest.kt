package com.pelvotec.mycost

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CurentTariffVCTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The legacy home as it starts (page table from the server), and a member signed in there. */
    private fun signedInHome(): Pair<Activity, IDViewData> {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var member: IDViewData? = null
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { _, _ ->
            MyHomeApiManager.loginCSP(home, hashMapOf("username" to "0912345678", "password" to "abc123"),
                ApiManager.IApiDataState { _, data -> member = data as? IDViewData })
        })
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (member != null) return home to member!!
            Thread.sleep(20)
        }
        throw AssertionError("not signed in")
    }

    /** The current tariff page shows the signed-in number and the voice and data plans the server gave at login. */
    @Test
    fun currentTariffShowsTheMembersVoiceAndDataPlans() {
        val (home, member) = signedInHome()
        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "我的資費-目前資費", "CurentTariffVC"))
        val screen = Robolectric.buildActivity(CurentTariffVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()

        val shown = texts(screen.layout)
        assertTrue(shown.toString(), shown.containsAll(listOf("0912***678", "語音599型", "行動上網399")))
    }
}
