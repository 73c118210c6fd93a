package com.pelvotec.mybuy

import com.pelvotec.myhelp.layout.InquireListItemLayout
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.data.HardCodeWording
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class FreeCourseSignUpTest {

    @After
    fun forgetSignUps() {
        StubServer.start().state.remove("legacy.memberServices.sessions")
    }

    /**
     * A member signs up for a free course from its page (name and number filled in): the server keeps the sign-up,
     * the member's course records list it (not the full course's, which the server refuses), and cancelling it there
     * under the member's name cancels it at the server.
     */
    @Test
    fun aCourseSignUpIsKeptListedAndCancelled() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        fun signUp(row: Int) {
            val courses = open(home, member, "我要買-免費課程", RegisterFreeCourseListVC::class.java)
            await { courses.layout.freeLessonListView.adapter != null }
            courses.layout.freeLessonListView.let { it.adapter.getView(row, null, it) }.performClick()
            val page = next(courses, RegisterFreeCoursePageVC::class.java)
            page.layout.okBtnLayout.performClick()
            val confirm = next(page, RegristerFreeCoursePageComfirmVC::class.java)
            confirm.layout.okBtnLayout.performClick()
        }
        fun records(): RegisterFreeCourseRecordListVC {
            val menu = open(home, member, "我要買-報名紀錄", RegisterFreeCourseRecordVC::class.java)
            menu.layout.cancelConfirmLayout.rightBtnLayout.performClick()
            return next(menu, RegisterFreeCourseRecordListVC::class.java).also { list -> await { list.freeLessonDatas != null } }
        }

        signUp(0)
        dialog().let { assertEquals("「手機拍照入門」報名完成", it.messageText.text.toString()); it.negativeBtnLayout.performClick() }
        signUp(1)

        val mine = records()
        val list = mine.layout.inquireListView
        assertEquals(1, list.adapter.count - list.headerViewsCount - list.footerViewsCount)
        val row = list.adapter.getView(list.headerViewsCount, null, list) as InquireListItemLayout
        assertTrue(texts(row).toString(), texts(row).any { it.contains("手機拍照入門") })
        row.btnLayout.performClick()
        val name = dialog()
        name.customEditText.setText("王小明")
        name.negativeBtnLayout.performClick()
        await { mine.freeLessonDatas.isEmpty() }
        assertEquals(HardCodeWording.NO_BOOKING_LESSON, records().layout.emptyTextView.text.toString())
    }
}
