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
class RecommendHitServiceListVCTest {

    /** The recommended services list the server's services with their summary; one opens its page with its details. */
    @Test
    fun recommendedServicesAreTheServersAndOpenTheirPage() {
        val screen = open(home(), guest(), "我要買-熱門服務推薦", RecommendHitServiceListVC::class.java)
        val list = screen.layout.hitoInfoList
        await { list.adapter != null }

        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(2, rows.size)
        assertTrue(texts(rows[0]).containsAll(listOf("雲端硬碟", "照片自動備份")))
        assertTrue(texts(rows[1]).containsAll(listOf("影音串流", "上萬部影片隨看")))
        rows[1].performClick()
        val page = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(RecommendHitServiceContentVC::class.java.name, page.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (page.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals(listOf("影音串流", "每月199元", "https://www.example.com/hito/video"), listOf(data["topic"], data["charge_content"], data["know_more_link"]))
    }
}
