package com.pelvotec.pagetools

import com.pelvotec.data.HardCodeWording
import com.pelvotec.myhome.LoginVC
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageTransManagerTest {


    /**
     * The page gate by the server's page table: a member whose rate a page does not serve is told so and
     * not sent; a guest on a page that suggests signing in is asked, and agreeing opens login with the page
     * to go on to.
     */
    @Test
    fun gateTellsAMemberOfAnotherRateAndOffersAGuestToSignIn() {
        val home = home()
        val prepaid = signIn(home, "0922333444", "pass2024")!!

        PageTransManager.toTrans(home, prepaid, PageTransManager.buildTransURL("changeview", "首頁-繳費", "PaymentAmountVC"))
        assertNull(shadowOf(home).nextStartedActivityForResult)
        assertEquals(HardCodeWording.toGetAPIString("LOGIN_IS_3", HardCodeWording.LOGIN_IS_3), dialog().messageText.text.toString())
        dialog().negativeBtnLayout.performClick()

        val guest = guest()
        val eBill = PageTransManager.buildTransURL("changeview", "我的帳單-申請電子帳單", "ApplyEBillVC")
        PageTransManager.toTrans(home, guest, eBill)
        assertNull(shadowOf(home).nextStartedActivityForResult)
        val ask = dialog()
        assertEquals(HardCodeWording.LOGIN_PROMOTION_MESSAGE, ask.messageText.text.toString())
        ask.negativeBtnLayout.performClick()
        val toLogin = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(LoginVC::class.java.name, toLogin.component!!.className)
        assertEquals(eBill, toLogin.getStringExtra(PageTransManager.NEXT_PAGE))
    }
}
