package com.pelvotec.pagetools

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.HardCodeWording
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.data.UserData
import com.pelvotec.myhome.LoginVC
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.utils.CustomDialogLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PageTransManagerTest {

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

    private fun shownDialog(): CustomDialogLayout =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { dialogLayout(it.window!!.decorView) }.last()

    /**
     * The page gate by the server's page table: a member whose rate a page does not serve is told so and
     * not sent; a guest on a page that suggests signing in is asked, and agreeing opens login with the page
     * to go on to.
     */
    @Test
    fun gateTellsAMemberOfAnotherRateAndOffersAGuestToSignIn() {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(home)
        var prepaid: IDViewData? = null
        MyHomeApiManager.queryPageInfo(home, ApiManager.IApiDataState { _, _ ->
            MyHomeApiManager.loginCSP(home, hashMapOf("username" to "0922333444", "password" to "pass2024"),
                ApiManager.IApiDataState { _, data -> prepaid = data as? IDViewData })
        })
        await { prepaid != null }

        PageTransManager.toTrans(home, prepaid!!, PageTransManager.buildTransURL("changeview", "首頁-繳費", "PaymentAmountVC"))
        assertNull(shadowOf(home).nextStartedActivityForResult)
        assertEquals(HardCodeWording.toGetAPIString("LOGIN_IS_3", HardCodeWording.LOGIN_IS_3), shownDialog().messageText.text.toString())
        shownDialog().negativeBtnLayout.performClick()

        val guest = IDViewData().apply { msisdnsMap[selectMsisdn] = UserData() }
        val eBill = PageTransManager.buildTransURL("changeview", "我的帳單-申請電子帳單", "ApplyEBillVC")
        PageTransManager.toTrans(home, guest, eBill)
        assertNull(shadowOf(home).nextStartedActivityForResult)
        val ask = shownDialog()
        assertEquals(HardCodeWording.LOGIN_PROMOTION_MESSAGE, ask.messageText.text.toString())
        ask.negativeBtnLayout.performClick()
        val toLogin = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(LoginVC::class.java.name, toLogin.component!!.className)
        assertEquals(eBill, toLogin.getStringExtra(PageTransManager.NEXT_PAGE))
    }
}
