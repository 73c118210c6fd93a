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
class RegisterFreeCourseListVCTest {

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

    /** The free courses list the server's sessions; one opens its sign-up page with the session's details. */
    @Test
    fun freeCoursesListTheServersSessionsAndOpenOneToSignUp() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var loaded = false
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { ok, _ -> loaded = ok })
        await { loaded }

        val guest = IDViewData().apply { msisdnsMap[selectMsisdn] = UserData() }
        PageTransManager.toTrans(home, guest, PageTransManager.buildTransURL("changeview", "我要買-免費課程", "RegisterFreeCourseListVC"))
        val screen = Robolectric.buildActivity(RegisterFreeCourseListVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val list = screen.layout.freeLessonListView
        await { list.adapter != null }

        assertEquals(2, list.adapter.count)
        val first = list.adapter.getView(0, null, list)
        assertTrue(texts(first).toString(), texts(first).any { it.contains("手機拍照入門") })
        assertTrue(texts(list.adapter.getView(1, null, list)).any { it.contains("行動支付輕鬆學") })
        first.performClick()
        val page = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(RegisterFreeCoursePageVC::class.java.name, page.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (page.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals(listOf("手機拍照入門", "FS1001", "S001"), listOf(data["Topic"], data["dataOid"], data["IvrCode"]))
    }
}
