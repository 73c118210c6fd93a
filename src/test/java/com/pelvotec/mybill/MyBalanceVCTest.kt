package com.pelvotec.mybill

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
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
class MyBalanceVCTest {

    /**
     * A prepaid member's balance page shows the server's balance, its expiry and the data left; its buttons
     * open top-up and data purchase, and its side menu the top-up records, which list the server's top-ups.
     */
    @Test
    fun prepaidBalanceTopUpAndTopUpRecords() {
        val home = home()
        val member = signIn(home, "0922333444", "pass2024")!!

        val balance = open(home, member, "我的帳單-更多", MyBalanceVC::class.java)
        await { balance.layout.wantToChangeLayout != null }
        val shown = texts(balance.layout.cardDetailLayout)
        assertTrue(shown.toString(), shown.containsAll(listOf("0922***444", "2027/06/30", "350元", "300MB", "上網500MB")))

        balance.layout.wantToChangeLayout.performClick()
        assertEquals(WantToChargeVC::class.java.name, shadowOf(balance).nextStartedActivityForResult.intent.component!!.className)
        balance.layout.applyDataLayout.performClick()
        assertEquals(ApplyDataVC::class.java.name, shadowOf(balance).nextStartedActivityForResult.intent.component!!.className)

        balance.baseLayout.rightMenu.itemLayout.single { it.tag == "ChargeRecordVC" }.performClick()
        val records = next(balance, ChargeRecordVC::class.java)
        await { records.layout.cardDetailLayout.adapter != null }
        val list = records.layout.cardDetailLayout
        assertEquals(1, list.adapter.count - list.headerViewsCount - list.footerViewsCount)
        assertTrue(texts(list.adapter.getView(list.headerViewsCount, null, list)).containsAll(listOf("2026/12/01", "儲值卡", "300元")))
    }
}
