package com.pelvotec.mycall

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.pagetools.PageTransManager
import com.pelvotec.utils.CustomDialogLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class CallSecretVCTest {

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

    /** The newest showing message dialog other than [not], once it shows. */
    private fun dialog(not: CustomDialogLayout? = null): CustomDialogLayout {
        var shown: CustomDialogLayout? = null
        await {
            shown = ShadowDialog.getShownDialogs().filter { it.isShowing }
                .flatMap { all(it.window!!.decorView, CustomDialogLayout::class.java) }.lastOrNull { it !== not }
            shown != null
        }
        return shown!!
    }

    /** Opens hiding the caller ID from the basic voice services list, once its state has come from the server. */
    private fun open(home: Activity, member: IDViewData): CallSecretVC {
        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "語音服務", "VoiceMessageBasisServiceListVC"))
        val services = Robolectric.buildActivity(VoiceMessageBasisServiceListVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val list = all(services.window.decorView, ListView::class.java).single()
        val position = (0 until list.adapter.count).single { list.adapter.getItem(it) == "CallSecretVC" }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        val screen = Robolectric.buildActivity(CallSecretVC::class.java, shadowOf(services).nextStartedActivityForResult.intent).setup().get()
        await { ShadowDialog.getShownDialogs().none { it.isShowing } }
        return screen
    }

    /**
     * Hiding the caller ID shows the server's setting (on); turning it off asks first: cancelling keeps it
     * on and sends nothing, confirming turns it off at the server, which tells its message.
     */
    @Test
    fun hidingTheCallerIdIsTurnedOffAtTheServerOnlyWhenConfirmed() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var member: IDViewData? = null
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { _, _ ->
            MyHomeApiManager.loginCSP(home, hashMapOf("username" to "0922333444", "password" to "pass2024"),
                ApiManager.IApiDataState { _, data -> member = data as? IDViewData })
        })
        await { member != null }

        val screen = open(home, member!!)
        assertTrue(screen.layout.content.check.isChecked)
        screen.layout.content.check.performClick()
        val ask = dialog()
        ask.positiveBtnLayout.performClick()
        assertTrue(screen.layout.content.check.isChecked)
        assertTrue(open(home, member!!).layout.content.check.isChecked)

        screen.layout.content.check.performClick()
        val askAgain = dialog(ask)
        askAgain.negativeBtnLayout.performClick()
        assertEquals("已關閉", dialog(askAgain).messageText.text.toString())
        assertFalse(open(home, member!!).layout.content.check.isChecked)
    }
}
