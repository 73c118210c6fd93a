package com.pelvotec.mysetting

import com.pelvotec.mybill.PaymentAmountVC
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindMessagePersonalListVCTest {

    /**
     * The member's messages list the server's reminders; a valid one opens the page it points to, an
     * expired one tells the server's message and is then deleted at the server, so the list has it no more.
     */
    @Test
    fun remindersOpenTheirPageOrAreDeletedWhenExpired() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "設定-個人訊息", RemindMessagePersonalListVC::class.java)
        val list = screen.layout.messageListView
        await { list.adapter != null }
        fun rows() = (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)) }
        assertEquals(2, rows().size)
        assertTrue(rows()[0].containsAll(listOf("本期帳單已出帳", "2026/12/01")))
        assertTrue(rows()[1].containsAll(listOf("生日禮領取提醒", "2026/10/01")))

        list.adapter.getView(0, null, list).performClick()
        await { shadowOf(screen).peekNextStartedActivityForResult() != null }
        assertEquals(PaymentAmountVC::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)

        val adapter = list.adapter
        list.adapter.getView(1, null, list).performClick()
        val expired = dialog()
        assertEquals("此訊息已過期", expired.messageText.text.toString())
        expired.negativeBtnLayout.performClick()
        await { list.adapter !== adapter }
        assertEquals(1, rows().size)
        assertTrue(rows()[0].contains("本期帳單已出帳"))
    }
}
