package com.pelvotec.mybuy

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
class LookintoLatestActivityListVCTest {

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

    /** A guest's latest activities list the server's news by title; one opens its page with the news' address. */
    @Test
    fun latestActivitiesListTheServersNewsAndOpenOne() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var loaded = false
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { ok, _ -> loaded = ok })
        await { loaded }

        val guest = IDViewData().apply { msisdnsMap[selectMsisdn] = UserData() }
        PageTransManager.toTrans(home, guest, PageTransManager.buildTransURL("changeview", "我要買-最新活動", "LookintoLatestActivityListVC"))
        val screen = Robolectric.buildActivity(LookintoLatestActivityListVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val list = screen.layout.newInformationsList
        await { list.adapter != null }

        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(2, rows.size)
        assertTrue(texts(rows[0]).contains("年終感恩回饋 門號續約送好禮"))
        assertTrue(texts(rows[1]).contains("5G新機預購開跑"))
        rows[1].performClick()
        val content = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(LookintoLatestActivityContentVC::class.java.name, content.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (content.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("https://www.example.com/news/2", data["url"])
    }
}
