package com.pelvotec.my4g

import com.pelvotec.layout.view.FETBtnLayout
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.awaitNoDialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NonpaymentAmount4GVCTest {

    /**
     * A 4G member's unbilled page shows the server's charges for that member: its number, due date, period, items, total
     * and data used; its data usage button opens that member's 4G real-time usage.
     */
    @Test
    fun a4GMembersUnbilledPageShowsItsChargesAndDataUsedAndOpensItsDataUsage() {
        val home = home()
        val unbilled = open(home, signIn(home, "0966777888", "g4pass")!!, "我的4G-未結帳金額", NonpaymentAmount4GVC::class.java)
        await { all(unbilled.layout, FETBtnLayout::class.java).isNotEmpty() }
        val shown = texts(unbilled.layout)
        assertTrue(shown.toString(), shown.containsAll(listOf("0966***888", "2027/01/10", "2026/12/01-2026/12/14",
            "4G語音99月租費", "99元", "4G上網199月租費", "199元", "通話費", "36元", "4G上網199", "3GB")))
        assertTrue(shown.toString(), shown.any { it.startsWith("334") })

        all(unbilled.layout, FETBtnLayout::class.java).single().performClick()
        val usage = next(unbilled, NetFlowTraffic4GVC::class.java)
        await { usage.layout.buy4GButton != null }
        assertTrue(texts(usage.layout.mainLayout).toString(), texts(usage.layout.mainLayout).containsAll(listOf("0966***888", "4G上網5GB")))
    }

    /** A 4G member the server has no unbilled charges for gets the page without them, and without its data usage button. */
    @Test
    fun a4GMemberWithoutUnbilledChargesGetsThePageEmpty() {
        val home = home()
        val unbilled = open(home, signIn(home, "0968222333", "g4new")!!, "我的4G-未結帳金額", NonpaymentAmount4GVC::class.java)
        awaitNoDialog()
        assertFalse(unbilled.isFinishing)
        assertTrue(all(unbilled.layout, FETBtnLayout::class.java).isEmpty())
        assertFalse(texts(unbilled.layout).contains("0968***333"))
    }
}
