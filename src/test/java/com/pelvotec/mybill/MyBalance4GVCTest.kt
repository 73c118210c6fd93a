package com.pelvotec.mybill

import android.view.View
import android.widget.CheckBox
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class MyBalance4GVCTest {

    @After
    fun forgetPurchases() {
        StubServer.start().state.keys.removeIf { it == "legacy.memberServices.balances" || it == "legacy.memberServices.records" }
    }

    /**
     * A 4G prepaid member's balance page shows the server's balance and data; a data offer bought from it, confirmed
     * with the ID number, is paid from the balance (which the page then shows) and listed among the purchases; the
     * top-up records are the server's.
     */
    @Test
    fun a4GDataOfferIsPaidFromTheBalanceAndListed() {
        val home = home()
        val member = signIn(home, "0966777888", "g4pass")!!
        val balance = open(home, member, "我的帳單-更多", MyBalance4GVC::class.java)
        await { balance.layout.applyDataLayout != null }
        assertTrue(texts(balance.layout.cardDetailLayout).toString(), texts(balance.layout.cardDetailLayout).containsAll(listOf("0966***888", "2027/09/30", "500元", "2GB", "4G上網5GB")))

        balance.layout.applyDataLayout.performClick()
        val buy = next(balance, ApplyData4GVC::class.java)
        val list = buy.layout.itemListView
        await { list.adapter != null }
        val offers = (list.headerViewsCount until list.adapter.count - list.footerViewsCount).map { list.adapter.getView(it, null, list) }
        assertTrue(texts(offers[0]).contains("4G上網2GB"))
        all(offers[0], CheckBox::class.java).single().performClick()
        all(buy.layout.footerParent, View::class.java).last { it.hasOnClickListeners() }.performClick()
        val sure = dialog()
        sure.negativeBtnLayout.performClick()
        val ask = dialog(sure)
        ask.customEditText.setText("E156789012")
        ask.negativeBtnLayout.performClick()
        assertEquals("「4G上網2GB」加購完成，餘額350元", dialog(ask).messageText.text.toString())

        val records = open(home, member, "我的帳單-加購紀錄", ApplyDataRecord4GVC::class.java)
        await { records.layout.cardDetailLayout.adapter != null }
        assertTrue(texts(records.layout).toString(), texts(records.layout).containsAll(listOf("4G上網2GB", "150元")))
        val topUps = open(home, member, "我的帳單-儲值紀錄", ChargeRecord4GVC::class.java)
        await { topUps.layout.cardDetailLayout.adapter != null }
        assertTrue(texts(topUps.layout).toString(), texts(topUps.layout).containsAll(listOf("2026/12/05", "信用卡", "500元")))
        val after = open(home, member, "我的帳單-更多", MyBalance4GVC::class.java)
        await { after.layout.applyDataLayout != null }
        assertTrue(texts(after.layout.cardDetailLayout).contains("350元"))
    }
}
