package com.pelvotec.international

import android.webkit.WebView
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InternationalRoamingLookintoVCTest {

    /** The roaming charges lookup, open to anyone, shows the server's title for it and loads the rates page the page table names. */
    @Test
    fun roamingChargesPageLoadsTheServersRatesPage() {
        val home = home()
        val screen = open(home, guest(), "國際漫遊-國際漫遊費率查詢", InternationalRoamingLookintoVC::class.java)
        assertEquals("國際漫遊費率查詢", screen.baseLayout.tabTitle.text.toString())
        val page = all(screen.window.decorView, WebView::class.java).single()
        assertEquals("https://roaming.example/rates", shadowOf(page).lastLoadedUrl)
    }
}
