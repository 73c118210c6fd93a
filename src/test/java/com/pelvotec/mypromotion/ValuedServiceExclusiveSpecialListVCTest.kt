package com.pelvotec.mypromotion

import com.pelvotec.mypromotion.api.PromoItem
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ValuedServiceExclusiveSpecialListVCTest {

    /** The value-added offers list the kinds of the server's value-added promotion; a kind opens its sub-list with its code. */
    @Test
    fun valueAddedOffersAreTheServersKindsAndOpenTheirSubList() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "我的優惠-加值服務優惠", ValuedServiceExclusiveSpecialListVC::class.java)
        val list = screen.layout.listView
        await { list.adapter != null }

        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf(listOf("影音娛樂"), listOf("雲端備份")), rows.map { texts(it) })
        rows[1].performClick()
        val sub = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ValuedServiceExclusiveSpecialSubListVC::class.java.name, sub.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (sub.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("T52", data[PromoItem.TAG_CODE])
    }
}
