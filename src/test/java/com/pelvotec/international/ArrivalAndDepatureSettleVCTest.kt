package com.pelvotec.international

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.international.layout.ArrivalAndDepatureItemLayout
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
class ArrivalAndDepatureSettleVCTest {

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** The newest showing message dialog other than [not], once it shows. */
    private fun dialog(not: CustomDialogLayout? = null): CustomDialogLayout {
        var shown: CustomDialogLayout? = null
        await {
            shown = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { find(it.window!!.decorView, CustomDialogLayout::class.java) }
                .lastOrNull { it !== not }
            shown != null
        }
        return shown!!
    }

    private inline fun <reified T : Activity> open(home: Activity, member: IDViewData, page: String): T {
        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "國際漫遊-$page", page))
        val screen = Robolectric.buildActivity(T::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        await { ShadowDialog.getShownDialogs().none { it.isShowing } }
        return screen
    }

    /**
     * Submitting the "going abroad" scenario (after its two confirmations) turns the member's roaming on at the server;
     * "back in Taiwan" (one confirmation) turns it off again.
     */
    @Test
    fun travelScenariosSetTheMembersRoamingAtTheServer() {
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
        val screen = open<ArrivalAndDepatureSettleVC>(home, member!!, "ArrivalAndDepatureSettleVC")
        val list = find(screen.window.decorView, ListView::class.java)!!
        val abroad = list.adapter.getView(0, null, list) as ArrivalAndDepatureItemLayout
        assertEquals(ArrivalAndDepatureSettleVC.ABROAD, (abroad.btnLayout.tag as com.pelvotec.international.api.ArrivalAndDepatureInfo.ArrivalAndDepatureData).name)
        abroad.btnLayout.performClick()
        val summary = dialog()
        summary.negativeBtnLayout.performClick()
        val limitation = dialog(summary)
        limitation.negativeBtnLayout.performClick()
        assertEquals("「我要出國」設定完成", dialog(limitation).messageText.text.toString())

        assertTrue(open<SwitchInternationRoamingVC>(home, member!!, "SwitchInternationRoamingVC").layout.content.check.isChecked)

        val again = open<ArrivalAndDepatureSettleVC>(home, member!!, "ArrivalAndDepatureSettleVC")
        val rows = find(again.window.decorView, ListView::class.java)!!
        (rows.adapter.getView(1, null, rows) as ArrivalAndDepatureItemLayout).btnLayout.performClick()
        val back = dialog()
        back.negativeBtnLayout.performClick()
        assertEquals("「回到台灣」設定完成", dialog(back).messageText.text.toString())
        assertFalse(open<SwitchInternationRoamingVC>(home, member!!, "SwitchInternationRoamingVC").layout.content.check.isChecked)
    }
}
