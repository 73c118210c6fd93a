package com.pelvotec.mybill

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
class PaymentAmountVCTest {

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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

    /** The amount due shows the server's bill; paying by bank transfer opens the bank transfer page. */
    @Test
    fun amountDueShowsTheServersBillAndPaysByBankTransfer() {
        val (home, member) = signedInHome()
        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "首頁-繳費", "PaymentAmountVC"))
        val screen = Robolectric.buildActivity(PaymentAmountVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        await { screen.layout.moneyText.text.isNotEmpty() }

        assertEquals("1,588", screen.layout.moneyText.text.toString())
        val shown = texts(screen.layout.paidListView)
        assertTrue(shown.toString(), shown.containsAll(listOf("0912***678", "語音599型", "2026/11/30", "2026/12/20", "1,288元", "1,588元")))

        screen.layout.paidButtonLayout.performClick()
        val methods = dialogLayout(ShadowDialog.getLatestDialog().window!!.decorView)!!
        assertEquals(3, methods.listRadioGroup.childCount / 2 + 1)
        methods.negativeBtnLayout.performClick()
        assertEquals(BankCardTransferVC::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }

    private fun dialogLayout(view: View): CustomDialogLayout? = when (view) {
        is CustomDialogLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { dialogLayout(view.getChildAt(it)) }
        else -> null
    }
}
