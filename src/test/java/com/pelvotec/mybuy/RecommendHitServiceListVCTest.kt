package com.pelvotec.mybuy

import com.pelvotec.mybuy.layout.HitoInfoItemLayout
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecommendHitServiceListVCTest {

    /** The recommended popular services list the server's services; one opens its content page with its topic and download link. */
    @Test
    fun popularServicesAreTheServersAndOpenTheirContent() {
        val home = home()
        val screen = open(home, guest(), "熱門服務推薦", RecommendHitServiceListVC::class.java)
        val list = screen.layout.hitoInfoList
        await { list.adapter != null }

        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as HitoInfoItemLayout }
        assertEquals(listOf("雲端硬碟", "行動電視"), rows.map { it.hitoInfoTitle.text.toString() })
        assertEquals("隨時看直播", rows[1].hitoInfoSubTitle.text.toString())

        rows[1].performClick()
        val content = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(RecommendHitServiceContentVC::class.java.name, content.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (content.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("行動電視", data["topic"])
        assertEquals("https://apps.example/tv", data["download_link"])
    }
}
