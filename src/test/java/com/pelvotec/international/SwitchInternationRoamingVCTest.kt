package com.pelvotec.international

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
class SwitchInternationRoamingVCTest {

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

    /** The newest showing message dialog other than [not], once it shows. */
    private fun dialog(not: CustomDialogLayout? = null): CustomDialogLayout {
        var shown: CustomDialogLayout? = null
        await {
            shown = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { dialogLayout(it.window!!.decorView) }
                .lastOrNull { it !== not }
            shown != null
        }
        return shown!!
    }

    /** The legacy home as it starts (page table from the server), and a member signed in there. */
    private fun signedInHome(): Pair<Activity, IDViewData> {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var member: IDViewData? = null
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { _, _ ->
            MyHomeApiManager.loginCSP(home, hashMapOf("username" to "0912345678", "password" to "abc123"),
                ApiManager.IApiDataState { _, data -> member = data as? IDViewData })
        })
        await { member != null }
        return home to member!!
    }

    private fun open(home: Activity, member: IDViewData): SwitchInternationRoamingVC {
        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "國際漫遊-開關", "SwitchInternationRoamingVC"))
        val screen = Robolectric.buildActivity(SwitchInternationRoamingVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        await { ShadowDialog.getShownDialogs().none { it.isShowing } }
        return screen
    }

    /** Roaming shows the server's setting (off); turning it on and confirming sets it at the server, which the page then shows. */
    @Test
    fun turningRoamingOnIsKeptByTheServer() {
        val (home, member) = signedInHome()
        val screen = open(home, member)
        assertFalse(screen.layout.content.check.isChecked)

        screen.layout.content.check.performClick()
        val confirm = dialog()
        confirm.negativeBtnLayout.performClick()
        val told = dialog(confirm)
        assertEquals("已開啟", told.messageText.text.toString())
        told.negativeBtnLayout.performClick()
        assertTrue(screen.isFinishing)

        assertTrue(open(home, member).layout.content.check.isChecked)
    }
}
