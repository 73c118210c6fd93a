package com.pelvotec.mybill

import android.app.Activity
import android.webkit.WebView
import com.ixroria.api.ApiUrls
import com.pelvotec.data.IDViewData
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.utils.SpInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplyEBillVCTest {

    /** Signs in and keeps the tokens the way LoginVC keeps them for the single sign-on pages. */
    private fun signedIn(home: Activity): IDViewData = signIn(home, "0912345678", "abc123")!!.also {
        SpInfo(home).putSp("token", it.selectUserData.token)
        SpInfo(home).putSp("ticketTime", it.selectUserData.ticket_time)
        SpInfo(home).putSp("csp_auth_token", it.cspAuthToken)
    }

    /** Once the server accepts the member's token the e-bill application page opens through single sign-on on the page's address (none in the page table). */
    @Test
    fun eBillApplicationOpensThroughSingleSignOnOnceTheTokenIsAccepted() {
        // the installed app's version, which the app's web view sends with each page
        shadowOf(RuntimeEnvironment.getApplication().packageManager).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().packageName).versionName = "3.1.2"
        val home = home()
        val member = signedIn(home)
        val page = all(open(home, member, "我的帳單-申請電子帳單", ApplyEBillVC::class.java).window.decorView, WebView::class.java).single()
        await { shadowOf(page).lastLoadedUrl != null }
        assertEquals("${ApiUrls.ssoLoginUrl}FETSSOCookie=csp-0912345678&redirectUrl=", shadowOf(page).lastLoadedUrl)
    }
}
