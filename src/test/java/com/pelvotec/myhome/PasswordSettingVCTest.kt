package com.pelvotec.myhome

import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PasswordSettingVCTest {


    /**
     * Login's "query password" verifies the number against its holder's ID number at the server, then sets
     * the new login password there; the server's message leads back to login, and the new password signs in.
     */
    @Test
    fun verifiedHolderSetsTheLoginPassword() {
        val home = home()
        val guest = guest()
        val login = open(home, guest, "首頁-登入", LoginVC::class.java)

        login.layout.queryPasswordButton.performClick()
        val verify = next(login, IdentityVerifyVC::class.java)
        await { verify.layout.msisdnView != null } // the page builds its form once the server's memo answer is in
        verify.layout.msisdnView.setEditText("0955666888")
        verify.layout.rocidView.setEditText("D145678902")
        verify.layout.sendBtn.performClick()
        await { verify.isFinishing }
        val toSetting = shadowOf(verify).nextStartedActivityForResult.intent
        assertEquals(PasswordSettingVC::class.java.name, toSetting.component!!.className)

        val setting = Robolectric.buildActivity(PasswordSettingVC::class.java, toSetting).setup().get()
        setting.layout.pwView.setEditText("newPass88")
        setting.layout.pwAgainView.setEditText("newPass88")
        setting.layout.sendBtn.performClick()
        val told = dialog()
        assertEquals("登入密碼設定完成", told.messageText.text.toString())
        told.negativeBtnLayout.performClick()
        assertTrue(setting.isFinishing)
        assertEquals(LoginVC::class.java.name, shadowOf(setting).nextStartedActivityForResult.intent.component!!.className)

        assertEquals(null, signIn(home, "0955666888", "old5566"))
        assertEquals("0955666888", signIn(home, "0955666888", "newPass88")!!.selectMsisdn)
    }
}
