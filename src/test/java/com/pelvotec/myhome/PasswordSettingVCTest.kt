package com.pelvotec.myhome

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.data.UserData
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
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PasswordSettingVCTest {

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun dialogLayout(view: View): CustomDialogLayout? = when (view) {
        is CustomDialogLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { dialogLayout(view.getChildAt(it)) }
        else -> null
    }

    /** Signs in at the server through the login API; the member, or null when refused. */
    private fun signIn(home: Activity, password: String): IDViewData? {
        var answer: Any? = null
        MyHomeApiManager.loginCSP(home, hashMapOf("username" to "0955666888", "password" to password),
            ApiManager.IApiDataState { _, data -> answer = data })
        await { answer != null }
        return answer as? IDViewData
    }

    /**
     * Login's "query password" verifies the number against its holder's ID number at the server, then sets
     * the new login password there; the server's message leads back to login, and the new password signs in.
     */
    @Test
    fun verifiedHolderSetsTheLoginPassword() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var loaded = false
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { ok, _ -> loaded = ok })
        await { loaded }
        val guest = IDViewData().apply { msisdnsMap[selectMsisdn] = UserData() }
        PageTransManager.toTrans(home, guest, PageTransManager.buildTransURL("changeview", "首頁-登入", "LoginVC"))
        val login = Robolectric.buildActivity(LoginVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()

        login.layout.queryPasswordButton.performClick()
        val verify = Robolectric.buildActivity(IdentityVerifyVC::class.java, shadowOf(login).nextStartedActivityForResult.intent).setup().get()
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
        var told: CustomDialogLayout? = null
        await {
            told = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { dialogLayout(it.window!!.decorView) }.lastOrNull()
            told != null
        }
        assertEquals("登入密碼設定完成", told!!.messageText.text.toString())
        told!!.negativeBtnLayout.performClick()
        assertTrue(setting.isFinishing)
        assertEquals(LoginVC::class.java.name, shadowOf(setting).nextStartedActivityForResult.intent.component!!.className)

        assertEquals(null, signIn(home, "old5566"))
        assertEquals("0955666888", signIn(home, "newPass88")!!.selectMsisdn)
    }
}
