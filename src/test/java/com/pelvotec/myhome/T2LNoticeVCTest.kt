package com.pelvotec.myhome

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class T2LNoticeVCTest {

    /**
     * A 3G member's upgrade notice sends on to the confirmation once the terms are ticked; it offers the
     * server's 4G plans, and the one chosen, confirmed with the holder's ID number, is applied for at the
     * server, after which the notice goes straight on to the application sent.
     */
    @Test
    fun chosenFourGPlanIsAppliedForAtTheServer() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val notice = open(home, member, "3G升級4G", T2LNoticeVC::class.java)
        await { notice.checkT2L != null }
        notice.layout.checkBox.performClick()
        notice.layout.sendBtn.performClick()

        val confirm = next(notice, T2LConfirmationVC::class.java)
        await { confirm.layout.tariffListVoice.adapter != null }
        val plans = confirm.layout.tariffListVoice.adapter
        assertEquals(listOf("4G上網599", "4G上網999"), (0 until plans.count).map { plans.getItem(it) })
        confirm.layout.tariffListVoice.onItemSelectedListener!!.onItemSelected(confirm.layout.tariffListVoice, null, 1, 1L)
        confirm.layout.sendBtn.performClick()
        val ask = dialog()
        ask.negativeBtnLayout.performClick()
        val askId = dialog(ask)
        askId.customEditText.setText("A123456789")
        askId.negativeBtnLayout.performClick()
        assertEquals("4G升級申請完成：4G上網999", dialog(ask, askId).messageText.text.toString())

        val again = open(home, member, "3G升級4G", T2LNoticeVC::class.java)
        await { again.isFinishing }
        next(again, T2LSendApplicationVC::class.java)
    }
}
