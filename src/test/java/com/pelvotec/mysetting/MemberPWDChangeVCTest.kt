package com.pelvotec.mysetting

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.HardCodeWording
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.pagetools.PageTransManager
import com.pelvotec.utils.CustomDialogLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class MemberPWDChangeVCTest {

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun <T : View> all(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it), type) } else emptyList())

    /** The message dialog the screen shows, once it shows. */
    private fun told(): CustomDialogLayout {
        var shown: CustomDialogLayout? = null
        await {
            shown = ShadowDialog.getShownDialogs().filter { it.isShowing }
                .flatMap { all(it.window!!.decorView, CustomDialogLayout::class.java) }.lastOrNull()
            shown != null
        }
        return shown!!
    }

    /** Signs in at the server with [password] through the login API; the member, or null when refused. */
    private fun signIn(home: Activity, password: String, number: String = "0933555777"): IDViewData? {
        var answer: Any? = null
        MyHomeApiManager.loginCSP(home, hashMapOf("username" to number, "password" to password),
            ApiManager.IApiDataState { _, data -> answer = data })
        await { answer != null }
        return answer as? IDViewData
    }

    /** The new password goes to the server, which tells its message; from then on the member signs in with it. */
    @Test
    fun changedPasswordIsTheOneTheMemberSignsInWith() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var loaded = false
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { ok, _ -> loaded = ok })
        await { loaded }
        val member = signIn(home, "pw7777")!!

        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "設定-會員密碼變更", "MemberPWDChangeVC"))
        val screen = Robolectric.buildActivity(MemberPWDChangeVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val (old, new, again) = all(screen.layout, EditText::class.java)
        old.setText("pw7777")
        new.setText("xyz789")
        again.setText("xyz789")
        screen.layout.rightBtnLayout.performClick()
        val told = told()
        assertEquals("密碼變更成功", told.messageText.text.toString())
        told.negativeBtnLayout.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(15, shadowOf(screen).resultCode)
        assertEquals(null, signIn(home, "pw7777"))
        assertEquals("0933555777", signIn(home, "xyz789")!!.selectMsisdn)
    }

    /** Passwords the rules refuse are told why on the page and never reach the server: the old one still signs in. */
    @Test
    fun refusedPasswordsAreToldAndNotSent() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var loaded = false
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { ok, _ -> loaded = ok })
        await { loaded }
        val member = signIn(home, "abc123", "0912345678")!!
        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "設定-會員密碼變更", "MemberPWDChangeVC"))
        val screen = Robolectric.buildActivity(MemberPWDChangeVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val (old, new, again) = all(screen.layout, EditText::class.java)

        fun change(from: String, to: String, repeat: String): String {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            old.setText(from)
            new.setText(to)
            again.setText(repeat)
            screen.layout.rightBtnLayout.performClick()
            val told = told()
            told.negativeBtnLayout.performClick()
            return told.messageText.text.toString()
        }
        assertEquals(HardCodeWording.EMPTY_ORIGINAL_PASSWORD_ALERT, change("", "xyz789", "xyz789"))
        assertEquals(HardCodeWording.LOGIN_PASSWORD_FORMAT, change("abc123", "xyz-789", "xyz-789"))
        assertEquals(HardCodeWording.CHANGE_PASSWORD_NEW_PWD_DIFF, change("abc123", "xyz789", "xyz788"))
        assertEquals(HardCodeWording.CHANGE_PASSWORD_ORI_NEW_PWD_SAME, change("abc123", "abc123", "abc123"))
        assertEquals(HardCodeWording.CHANGE_PASSWORD_TIPS, change("abc123", "xy7", "xy7"))
        assertTrue(!screen.isFinishing)
        assertEquals("0912345678", signIn(home, "abc123", "0912345678")!!.selectMsisdn)
    }
}
