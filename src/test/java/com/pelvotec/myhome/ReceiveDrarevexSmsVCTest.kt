package com.pelvotec.myhome

import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiveDrarevexSmsVCTest {

    /** The promotional-SMS consent page loads the address its link gives, with the member's number, paid and product types. */
    @Test
    fun consentPageLoadsTheLinksAddressWithTheMembersData() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val user = member.selectUserData
        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "同意接收優惠簡訊",
            "ReceiveDrarevexSmsVC", hashMapOf("url" to "https://sms.example/consent")))
        val page = next(home, ReceiveDrarevexSmsVC::class.java)

        val url = shadowOf(page.webViewLayout.webView).lastLoadedUrl
        assertTrue(url, url.startsWith("https://sms.example/consent?userAppVersion="))
        assertTrue(url, url.contains("&msisdn=0912345678&paidType=${user.csp_paid_type}&productType=${user.product_type}&"))
    }
}
