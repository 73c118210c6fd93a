package com.pelvotec.myhome

import android.os.Looper
import android.view.View
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.HardCodeWording
import com.pelvotec.data.IDViewData
import com.pelvotec.mybill.PaymentAmountVC
import com.pelvotec.myhome.api.MyHomeApiParser
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.PageTransManager
import com.pelvotec.utils.CustomDialogLayout
import com.pelvotec.utils.SpInfo
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginVCTest {

    private fun dialogLayout(view: View) = all(view, CustomDialogLayout::class.java).firstOrNull()

    /** Signs in on the login page as typed; the message the page then shows (closing it), or null. */
    private fun signIn(login: LoginVC, number: String, password: String): String? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        login.layout.accountInput.setText(number)
        login.layout.passwordInput.setText(password)
        login.layout.titleBar.rightBtnLayout.performClick()
        await { ShadowDialog.getShownDialogs().none { it.isShowing && dialogLayout(it.window!!.decorView) == null } }
        val told = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { dialogLayout(it.window!!.decorView) }
        told?.negativeBtnLayout?.performClick()
        return told?.messageText?.text?.toString()
    }

    /** A number's answer that comes without its data still carries the server's code and message. */
    @Test
    fun anAnswerWithoutTheNumbersDataKeepsTheServersMessage() {
        val answer = MyHomeApiParser.parserGetMsisdnInfo("""{"process_result":{"code":"E0101","message":"門號或密碼錯誤"}}""")
        assertEquals("E0101", answer.code)
        assertEquals("門號或密碼錯誤", answer.message)
    }

    /** Empty, malformed or refused sign-ins leave the login page open without a member; the malformed are told why. */
    @Test
    fun emptyMalformedOrRefusedSignInsStayOnLogin() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val login = Robolectric.buildActivity(LoginVC::class.java).setup().get()

        assertEquals(HardCodeWording.LOGIN_ACCOUNT_NULL, signIn(login, "", "abc123"))
        assertEquals(HardCodeWording.LOGIN_ACCOUNT_FORMAT, signIn(login, "0912 345678", "abc123"))
        assertEquals(HardCodeWording.LOGIN_ACCOUNT_LENGHT, signIn(login, "09123456", "abc123"))
        assertEquals(null, signIn(login, "0912345678", "wrong1"))
        assertFalse(login.isFinishing)
        assertEquals(null, shadowOf(login).resultIntent)
    }

    /**
     * A page that must be signed in to (the bill's amount due) sends a guest to LoginVC; the number and
     * password the server knows sign the member in, hand the member's data back and go on to the page.
     */
    @Test
    fun aGuestIsSentToLoginAndSignedInGoesOnToThePage() {
        val home = home()

        val guest = guest()
        val target = PageTransManager.buildTransURL("changeview", "首頁-本期應繳金額", "PaymentAmountVC")
        PageTransManager.toTrans(home, guest, target)
        val toLogin = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(LoginVC::class.java.name, toLogin.component!!.className)

        val login = Robolectric.buildActivity(LoginVC::class.java, toLogin).setup().get()
        login.layout.accountInput.setText("0912345678")
        login.layout.passwordInput.setText("abc123")
        login.layout.titleBar.rightBtnLayout.performClick()
        await { login.isFinishing }

        assertTrue(login.isFinishing)
        assertEquals(10, shadowOf(login).resultCode)
        val member = shadowOf(login).resultIntent.getSerializableExtra("IDViewData") as IDViewData
        assertEquals("0912345678", member.selectMsisdn)
        assertEquals("王小明", member.selectUserData.payer_name)
        val next = shadowOf(login).nextStartedActivityForResult.intent
        assertEquals(PaymentAmountVC::class.java.name, next.component!!.className)
        assertEquals("語音599型", (next.getSerializableExtra("IDViewData") as IDViewData).selectUserData.voice_rate_name)
    }

    /**
     * A number's sign-in without "remember me" keeps no password on the device; with it ticked the password
     * is kept, and the next opening of the page signs the member in by itself.
     */
    @Test
    fun onlyRememberMeKeepsThePassword() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val login = Robolectric.buildActivity(LoginVC::class.java).setup().get()
        assertEquals(null, signIn(login, "0912345678", "wrong1"))
        assertNotEquals("wrong1", SpInfo(login).getString("password"))

        login.layout.is30DayButton.performClick()
        signIn(login, "0912345678", "abc123")
        assertEquals("abc123", SpInfo(login).getString("password"))
        val again = Robolectric.buildActivity(LoginVC::class.java).setup().get()
        await { again.isFinishing }
        assertEquals(10, shadowOf(again).resultCode)
    }
}
