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
class LookintoLatestActivityListVCTest {

    /** A guest's latest activities list the server's news by title; one opens its page with the news' address. */
    @Test
    fun latestActivitiesListTheServersNewsAndOpenOne() {
        val home = home()

        val guest = guest()
        val screen = open(home, guest, "我要買-最新活動", LookintoLatestActivityListVC::class.java)
        val list = screen.layout.newInformationsList
        await { list.adapter != null }

        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(2, rows.size)
        assertTrue(texts(rows[0]).contains("年終感恩回饋 門號續約送好禮"))
        assertTrue(texts(rows[1]).contains("5G新機預購開跑"))
        rows[1].performClick()
        val content = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(LookintoLatestActivityContentVC::class.java.name, content.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (content.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("https://www.example.com/news/2", data["url"])
    }
}
