package com.pelvotec.mybuy

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterFreeCourseListVCTest {

    /** The free courses list the server's sessions; one opens its sign-up page with the session's details. */
    @Test
    fun freeCoursesListTheServersSessionsAndOpenOneToSignUp() {
        val home = home()

        val guest = guest()
        val screen = open(home, guest, "我要買-免費課程", RegisterFreeCourseListVC::class.java)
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
