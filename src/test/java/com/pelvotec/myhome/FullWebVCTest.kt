package com.pelvotec.myhome

import android.view.WindowManager
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullWebVCTest {

    /** A link's openURL shows its address in the in-app web page; openFullWeb shows it full screen, without the bars. */
    @Test
    fun openUrlAndOpenFullWebShowTheAddressAsked() {
        val home = home()
        val url = "https://news.example/article?id=7"

        PageTransManager.toTrans(home, guest(), PageTransManager.buildTransURL("openURL", "連結", url))
        val page = next(home, OpenUrlVC::class.java)
        assertEquals(url, shadowOf(page.webViewLayout.webView).lastLoadedUrl)

        PageTransManager.toTrans(home, guest(), PageTransManager.buildTransURL("openFullWeb", "全螢幕", url))
        val full = next(home, FullWebVC::class.java)
        assertEquals(url, shadowOf(full.webViewLayout.webView).lastLoadedUrl)
        assertTrue(full.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertNull(full.baseLayout.topView.parent)
        assertNull(full.baseLayout.tabBar.parent)
    }
}
