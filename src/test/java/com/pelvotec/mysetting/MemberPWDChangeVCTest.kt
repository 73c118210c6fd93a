package com.pelvotec.mysetting

import android.os.Looper
import android.widget.EditText
import com.pelvotec.data.HardCodeWording
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class MemberPWDChangeVCTest {

    /** The member's password is the server's own again for the tests that sign this member in. */
    @After
    fun forgetChangedPassword() {
        @Suppress("UNCHECKED_CAST")
        (StubServer.start().state["legacy.passwords"] as MutableMap<String, String>?)?.remove("0933555777")
    }

    /** The new password goes to the server, which tells its message; from then on the member signs in with it. */
    @Test
    fun changedPasswordIsTheOneTheMemberSignsInWith() {
        val home = home()
        val member = signIn(home, "0933555777", "pw7777")!!

        val screen = open(home, member, "設定-會員密碼變更", MemberPWDChangeVC::class.java)
        val (old, new, again) = all(screen.layout, EditText::class.java)
        old.setText("pw7777")
        new.setText("xyz789")
        again.setText("xyz789")
        screen.layout.rightBtnLayout.performClick()
        val told = dialog()
        assertEquals("密碼變更成功", told.messageText.text.toString())
        told.negativeBtnLayout.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(15, shadowOf(screen).resultCode)
        assertEquals(null, signIn(home, "0933555777", "pw7777"))
        assertEquals("0933555777", signIn(home, "0933555777", "xyz789")!!.selectMsisdn)
    }

    /** Passwords the rules refuse are told why on the page and never reach the server: the old one still signs in. */
    @Test
    fun refusedPasswordsAreToldAndNotSent() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "設定-會員密碼變更", MemberPWDChangeVC::class.java)
        val (old, new, again) = all(screen.layout, EditText::class.java)

        fun change(from: String, to: String, repeat: String): String {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            old.setText(from)
            new.setText(to)
            again.setText(repeat)
            screen.layout.rightBtnLayout.performClick()
            val told = dialog()
            told.negativeBtnLayout.performClick()
            return told.messageText.text.toString()
        }
        assertEquals(HardCodeWording.EMPTY_ORIGINAL_PASSWORD_ALERT, change("", "xyz789", "xyz789"))
        assertEquals(HardCodeWording.LOGIN_PASSWORD_FORMAT, change("abc123", "xyz-789", "xyz-789"))
        assertEquals(HardCodeWording.CHANGE_PASSWORD_NEW_PWD_DIFF, change("abc123", "xyz789", "xyz788"))
        assertEquals(HardCodeWording.CHANGE_PASSWORD_ORI_NEW_PWD_SAME, change("abc123", "abc123", "abc123"))
        assertEquals(HardCodeWording.CHANGE_PASSWORD_TIPS, change("abc123", "xy7", "xy7"))
        assertTrue(!screen.isFinishing)
        assertEquals("0912345678", signIn(home, "0912345678", "abc123")!!.selectMsisdn)
    }
}
