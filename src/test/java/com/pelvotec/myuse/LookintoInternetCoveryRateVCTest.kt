package com.pelvotec.myuse

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LookintoInternetCoveryRateVCTest {

    private fun list(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { list(view.getChildAt(it)) }
        else -> null
    }

    /** The coverage menu lists Taiwan's and the world's coverage; each opens the server's coverage page. */
    @Test
    fun coverageMenuOpensTheServersTaiwanAndGlobalPages() {
        val home = home()
        // the web view sends the app's version (the build's versionName, which the test manifest lacks)
        home.packageManager.let { shadowOf(it).getInternalMutablePackageInfo(home.packageName).versionName = "3.1.2" }
        val member = signIn(home, "0912345678", "abc123")!!
        val menu = open(home, member, "我的使用-網路覆蓋率", LookintoInternetCoveryRateVC::class.java)
        val list = list(menu.window.decorView)!!
        val pages = (0 until list.adapter.count).map { list.adapter.getItem(it) }
        assertTrue(pages.toString(), pages.containsAll(listOf("LookintoInternetCoveryRateTWVC", "LookintoInternetCoveryRateGLVC")))

        for ((page, url) in listOf(LookintoInternetCoveryRateTWVC::class.java to "https://coverage.example/tw",
                LookintoInternetCoveryRateGLVC::class.java to "https://coverage.example/global")) {
            val at = pages.indexOf(page.simpleName)
            list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
            val web = next(menu, page)
            assertEquals(url, shadowOf(web.webViewLayout.webView).lastLoadedUrl)
        }
    }
}
