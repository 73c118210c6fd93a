package com.pelvotec.myhelp

import android.os.Looper
import android.webkit.WebView
import com.pelvotec.data.HardCodeWording
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QueryRepairProgressVCTest {

    /**
     * The repair progress page shows the server's memo for it, and its progress closes once that is in; a
     * repair number shows the server's progress of that repair, an unknown number tells there is none, and
     * no number is told so without asking the server.
     */
    @Test
    fun repairNumberShowsTheServersProgress() {
        val home = home()
        val page = open(home, guest(), "服務-維修進度查詢", QueryRepairProgressVC::class.java)
        await { all(page.layout, WebView::class.java).isNotEmpty() }
        assertEquals(listOf("輸入維修單號即可查詢送修手機的維修進度", "維修單號請見送修收據右上角"),
            all(page.layout, WebView::class.java).map { shadowOf(it).lastLoadDataWithBaseURL.data })
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        fun progressOf(number: String): QueryRepairProgressResultVC {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button takes one click a second
            page.layout.numberEditText.setEditText(number)
            page.layout.btnLayout.performClick()
            return next(page, QueryRepairProgressResultVC::class.java).also { result -> await { result.repairProgressResult != null } }
        }
        val shown = texts(progressOf("R20261201001").layout)
        assertTrue(shown.toString(), shown.containsAll(listOf("R20261201001", "王*明", "維修完成", "已更換主機板，可至門市取件", "Google", "更換主機板")))
        assertEquals(HardCodeWording.REPAIR_NO_DATA, progressOf("R0000").layout.emptyTextView.text.toString())

        // no number at all is told so on the page and opens nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        page.layout.btnLayout.performClick()
        assertEquals(HardCodeWording.NO_REPAIRNUMBER, dialog().messageText.text.toString())
        assertNull(shadowOf(page).nextStartedActivityForResult)
    }

    /** The repair centers button opens the repair centers, which list the server's centers with their address and phone. */
    @Test
    fun repairCentersAreTheServers() {
        val page = open(home(), guest(), "服務-維修進度查詢", QueryRepairProgressVC::class.java)
        page.layout.fixedStoreBtnLayout.performClick()
        val centers = next(page, QueryRepairCenterVC::class.java)
        val list = centers.layout.itemListView
        await { list.adapter != null }

        val rows = (0 until list.adapter.count - list.footerViewsCount).map { texts(list.adapter.getView(it, null, list)) }
        assertEquals(2, rows.size)
        assertTrue(rows[0].toString(), rows[0].containsAll(listOf("台北維修中心", "台北市中山區南京東路二段100號", "02-2500-0100")))
        assertTrue(rows[1].contains("信義維修中心"))
    }
}
