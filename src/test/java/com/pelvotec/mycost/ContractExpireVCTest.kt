package com.pelvotec.mycost

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.HardCodeWording
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.layout.view.FETBtnLayout
import com.pelvotec.mybuy.RightActionVC
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.pagetools.PageTransManager
import com.pelvotec.utils.CustomDialogLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class ContractExpireVCTest {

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

    /**
     * The contract end date page lists the server's contracts with their period and the subsidy to repay;
     * asking about renewal, when the server says the member may renew, leads on to phone purchase.
     */
    @Test
    fun contractEndDateListsTheServersContractsAndRenewalLeadsToPhonePurchase() {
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
        PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "我的資費-合約到期日", "ContractExpireVC"))
        val screen = Robolectric.buildActivity(ContractExpireVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        await { screen.layout.itemListView.adapter != null }

        val list = screen.layout.itemListView
        val contract = texts(list.adapter.getView(list.headerViewsCount, null, list))
        assertTrue(contract.toString(), contract.containsAll(listOf("續約699方案", "2025/01/15 ~ 2027/01/14")))
        assertTrue(texts(screen.layout.footerParent).contains("3,600元"))

        (all(screen.layout.footerParent, FETBtnLayout::class.java).single().parent as View).performClick()
        var renew: CustomDialogLayout? = null
        await {
            renew = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { all(it.window!!.decorView, CustomDialogLayout::class.java) }.lastOrNull()
            renew != null
        }
        renew!!.negativeBtnLayout.performClick()
        assertEquals(RightActionVC::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }

    /** A member without contracts is told so; asking about renewal when the server says no tells why and opens nothing. */
    @Test
    fun noContractAndNoRenewalAreTold() {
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
        PageTransManager.toTrans(home, member!!, PageTransManager.buildTransURL("changeview", "我的資費-合約到期日", "ContractExpireVC"))
        val screen = Robolectric.buildActivity(ContractExpireVC::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        await { screen.layout.itemListView.adapter != null }

        assertTrue(texts(screen.layout.mainLayout).contains("無合約或合約已到期"))
        (all(screen.layout.footerParent, FETBtnLayout::class.java).single().parent as View).performClick()
        var told: CustomDialogLayout? = null
        await {
            told = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { all(it.window!!.decorView, CustomDialogLayout::class.java) }.lastOrNull()
            told != null
        }
        assertEquals(HardCodeWording.CANNOT_RENEWAL_WORDING, told!!.messageText.text.toString())
        told!!.negativeBtnLayout.performClick()
        assertNull(shadowOf(screen).nextStartedActivityForResult)
    }
}
