package com.pelvotec.mycost

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.awaitNoDialog
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.pick
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoiceMessageTariffChangeVCTest {

    /**
     * Changing the voice tariff offers the server's plans for the member; the chosen one, confirmed with the
     * member's password, is ordered at the server, which the page then shows as ordered, and the tariff
     * change records list it.
     */
    @Test
    fun chosenPlanIsOrderedAtTheServerAndListedInTheRecords() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        fun show() = open(home, member, "我的資費-語音資費異動", VoiceMessageTariffChangeVC::class.java).also { awaitNoDialog() }

        val screen = show()
        assertTrue(texts(screen.layout.currentTariffTextLayout).contains("語音599型"))
        val plans = screen.layout.tariffList.adapter
        assertEquals(listOf("語音399型", "語音799型"), (1 until plans.count).map { plans.getItem(it) })
        screen.layout.tariffList.onItemSelectedListener!!.onItemSelected(screen.layout.tariffList, null, 2, 2L)
        screen.layout.okBTN.performClick()
        val askPassword = dialog()
        askPassword.customEditText.setText("abc123")
        askPassword.negativeBtnLayout.performClick()
        assertTrue(dialog(askPassword).messageText.text.toString().startsWith("資費異動申請完成"))

        val again = show()
        assertTrue(texts(again.layout.orderedTariffTextLayout).contains("語音799型"))
        assertEquals(1, again.layout.tariffList.adapter.count)

        val menu = open(home, member, "我的資費-資費異動紀錄", VoiceAndDataTariffChangeRecordVC::class.java)
        val records = pick(menu, VoiceMessageTariffChangeRecordVC::class.java)
        await { texts(records.layout).contains("語音799型") }
        assertTrue(texts(records.layout).contains("語音799型"))
    }
}
