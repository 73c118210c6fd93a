package com.pelvotec.myhelp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.data.UserData
import com.pelvotec.myhelp.api.GetAllStoreInfo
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
class InquireOtherStoreMenuVCTest {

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
     * Finding a store by area offers the cities and areas of the server's stores; the chosen city and area
     * list only the stores there, and a store opens its page.
     */
    @Test
    fun storesOfTheChosenCityAndAreaAreListed() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var loaded = false
        var stores = false
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { ok, _ -> loaded = ok })
        // the home's start also brings the stores up to the server's version
        GetAllStoreInfo(home, { stores = true }, true)
        await { loaded && stores }

        val guest = IDViewData().apply { msisdnsMap[selectMsisdn] = UserData() }
        PageTransManager.toTrans(home, guest, PageTransManager.buildTransURL("changeview", "服務-其他門市", "InquireOtherStoreMenuVC"))
        val menu = Robolectric.buildActivity(InquireOtherStoreMenuVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        await { menu.layout.storeCity.adapter != null }

        val cities = menu.layout.storeCity.adapter
        assertEquals(listOf("台北市", "新北市"), (1 until cities.count).map { cities.getItem(it) })
        menu.layout.storeCity.setSelection(1)
        menu.layout.storeCity.onItemSelectedListener!!.onItemSelected(menu.layout.storeCity, null, 1, 1L)
        val areas = menu.layout.storeArea.adapter
        assertEquals(listOf("信義區", "大安區"), (2 until areas.count).map { areas.getItem(it) })
        menu.layout.storeArea.setSelection(2)
        menu.layout.okBTN.performClick()

        val list = Robolectric.buildActivity(InquireOtherStoreListVC::class.java, shadowOf(menu).nextStartedActivityForResult.intent).setup().get()
        val rows = list.layout.neStoreList
        assertEquals(1, rows.adapter.count)
        val row = rows.adapter.getView(0, null, rows)
        assertTrue(texts(row).containsAll(listOf("信義松仁門市", "台北市信義區松仁路100號")))
        row.performClick()
        assertEquals(InquireOtherStoreContentVC::class.java.name, shadowOf(list).nextStartedActivityForResult.intent.component!!.className)
    }
}
