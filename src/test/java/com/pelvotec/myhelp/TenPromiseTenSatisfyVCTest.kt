package com.pelvotec.myhelp

import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TenPromiseTenSatisfyVCTest {

    /** The store's ten promises open, for anyone, on the server's page for them under the page table's title. */
    @Test
    fun tenPromisesLoadTheServersPage() {
        val home = home()
        val page = open(home, guest(), "我的幫助-門市十大承諾", TenPromiseTenSatisfyVC::class.java)
        assertEquals("https://stores.example/ten-promises", shadowOf(page.webViewLayout.webView).lastLoadedUrl)
        assertEquals("門市十大承諾", page.baseLayout.tabTitle.text.toString())
    }
}
