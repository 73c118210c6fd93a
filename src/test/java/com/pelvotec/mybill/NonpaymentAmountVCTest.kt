package com.pelvotec.mybill

import com.pelvotec.layout.view.FETBtnLayout
import com.pelvotec.my4g.NetFlowTraffic4GVC
import com.pelvotec.pagetools.LegacyTestSupport.all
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
class NonpaymentAmountVCTest {

    /**
     * The amount due's "unbilled" tab opens the unbilled charges: the server's items so far this period,
     * their total and the data used; its data usage button opens the 4G real-time usage.
     */
    @Test
    fun unbilledTabShowsTheServersChargesSoFarAndOpensDataUsage() {
        val home = home()
        val due = open(home, signIn(home, "0912345678", "abc123")!!, "首頁-繳費", PaymentAmountVC::class.java)
        await { due.layout.moneyText.text.isNotEmpty() }

        due.layout.amountCheckOutLayout.performClick()
        assertTrue(due.isFinishing)
        val unbilled = next(due, NonpaymentAmountVC::class.java)
        await { all(unbilled.layout, FETBtnLayout::class.java).isNotEmpty() }
        val shown = texts(unbilled.layout)
        assertTrue(shown.toString(), shown.containsAll(listOf("2026/12/01-2026/12/14", "月租費", "400元", "簡訊費", "56元", "行動上網399", "3.2GB")))
        assertTrue(shown.any { it.startsWith("456") })

        all(unbilled.layout, FETBtnLayout::class.java).single().performClick()
        assertEquals(NetFlowTraffic4GVC::class.java.name, shadowOf(unbilled).nextStartedActivityForResult.intent.component!!.className)
    }
}
