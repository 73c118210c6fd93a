package com.pelvotec.mybill

import android.webkit.WebView
import com.ixroria.api.ApiUrls
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signInKept
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplyEBillVCTest {

    /** Once the server accepts the member's token the e-bill application page opens through single sign-on on the page's address (the page table's). */
    @Test
    fun eBillApplicationOpensThroughSingleSignOnOnceTheTokenIsAccepted() {
        val home = home()
        val member = signInKept(home, "0912345678", "abc123")
        val page = all(open(home, member, "我的帳單-申請電子帳單", ApplyEBillVC::class.java).window.decorView, WebView::class.java).single()
        await { shadowOf(page).lastLoadedUrl != null }
        assertEquals("${ApiUrls.ssoLoginUrl}FETSSOCookie=csp-0912345678&redirectUrl=https://bill.example/e-bill", shadowOf(page).lastLoadedUrl)
    }
}
