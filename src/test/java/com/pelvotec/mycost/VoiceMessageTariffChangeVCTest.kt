package com.pelvotec.mycost

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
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
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class VoiceMessageTariffChangeVCTest {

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

    private fun texts(view: View) = all(view, TextView::class.java).map { it.text.toString() }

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

    /**
     * Changing the voice tariff offers the server's plans for the member; the chosen one, confirmed with the
     * member's password, is ordered at the server, which the page then shows as ordered, and the tariff
     * change records list it.
     */
    @Test
    fun chosenPlanIsOrderedAtTheServerAndListedInTheRecords() {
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
        fun open(): VoiceMessageTariffChangeVC {
            PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "我的資費-語音資費異動", "VoiceMessageTariffChangeVC"))
            val screen = Robolectric.buildActivity(VoiceMessageTariffChangeVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
            await { ShadowDialog.getShownDialogs().none { it.isShowing } }
            return screen
        }

        val screen = open()
        assertTrue(texts(screen.layout.currentTariffTextLayout).contains("語音599型"))
        val plans = screen.layout.tariffList.adapter
        assertEquals(listOf("語音399型", "語音799型"), (1 until plans.count).map { plans.getItem(it) })
        screen.layout.tariffList.onItemSelectedListener!!.onItemSelected(screen.layout.tariffList, null, 2, 2L)
        screen.layout.okBTN.performClick()
        val askPassword = dialog()
        askPassword.customEditText.setText("abc123")
        askPassword.negativeBtnLayout.performClick()
        assertTrue(dialog(askPassword).messageText.text.toString().startsWith("資費異動申請完成"))

        val again = open()
        assertTrue(texts(again.layout.orderedTariffTextLayout).contains("語音799型"))
        assertEquals(1, again.layout.tariffList.adapter.count)

        PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "我的資費-資費異動紀錄", "VoiceAndDataTariffChangeRecordVC"))
        val menu = Robolectric.buildActivity(VoiceAndDataTariffChangeRecordVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val list = all(menu.window.decorView, ListView::class.java).single()
        val position = (0 until list.adapter.count).single { list.adapter.getItem(it) == "VoiceMessageTariffChangeRecordVC" }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        val records = Robolectric.buildActivity(VoiceMessageTariffChangeRecordVC::class.java, shadowOf(menu).nextStartedActivityForResult.intent).setup().get()
        await { texts(records.layout).contains("語音799型") }
        assertTrue(texts(records.layout).contains("語音799型"))
    }
}
