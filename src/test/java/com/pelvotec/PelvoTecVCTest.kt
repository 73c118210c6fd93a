package com.pelvotec

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.pelvotec.data.ApiManager
import com.pelvotec.data.GlobalVariable
import com.pelvotec.data.HardCodeWording
import com.pelvotec.data.IDViewData
import com.pelvotec.data.QuickMenuDataTool
import com.pelvotec.data.UserData
import com.pelvotec.mybill.CreditCardTransferVC
import com.pelvotec.mybill.MyBalanceVC
import com.pelvotec.mybill.NonpaymentAmountVC
import com.pelvotec.mybill.PaymentAmountVC
import com.pelvotec.mybill.WantToChargeVC
import com.pelvotec.mybuy.LookintoLatestActivityListVC
import com.pelvotec.mybuy.RegisterFreeCourseListVC
import com.pelvotec.mypromotion.api.MyPromoApiManager
import com.pelvotec.myhelp.api.GetAllStoreInfo
import com.pelvotec.myhome.LoginVC
import com.pelvotec.myhome.api.MyHomeApiManager
import com.pelvotec.pagetools.PageInfoTools
import com.pelvotec.pagetools.PageTransManager
import com.pelvotec.utils.CustomDialogLayout
import com.pelvotec.utils.CustomProgressDialog
import com.pelvotec.utils.SpInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket
import java.time.Duration
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PelvoTecVCTest {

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

    private fun listView(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listView(view.getChildAt(it)) }
        else -> null
    }

    private fun shownDialog(): CustomDialogLayout? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .firstNotNullOfOrNull { it.window!!.decorView.let(::dialogLayout) }

    private fun dialogLayout(view: View): CustomDialogLayout? = when (view) {
        is CustomDialogLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { dialogLayout(view.getChildAt(it)) }
        else -> null
    }

    /** Lets the slide menu's animations run their frames (as the screen's drawing does) while time goes by. */
    private fun frames(menu: ViewGroup) {
        repeat(4) {
            (0 until menu.childCount).mapNotNull { menu.getChildAt(it).animation }
                .forEach { it.getTransformation(AnimationUtils.currentAnimationTimeMillis(), Transformation()) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
    }

    /**
     * Opens the home the way the legacy pages do (PageTransManager, "PelvoTecVC") for a guest, or for the member
     * the number and password sign in, and waits for its start-up.
     */
    private fun openHome(number: String? = null, password: String? = null, started: (PelvoTecVC) -> Boolean = { it.bannerInfo != null }): PelvoTecVC {
        StubServer.start()
        (RuntimeEnvironment.getApplication() as GlobalVariable).isRestart = false
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickMenuDataTool(page)
        var loaded = false
        MyHomeApiManager.queryPageInfo(page, ApiManager.IApiDataState { ok, _ -> loaded = ok })
        await { loaded }
        var who: IDViewData? = if (number == null) IDViewData().apply { msisdnsMap[selectMsisdn] = UserData() } else null
        if (number != null) MyHomeApiManager.loginCSP(page, hashMapOf("username" to number, "password" to password!!), ApiManager.IApiDataState { ok, data -> if (ok) who = data as IDViewData })
        await { who != null }
        PageTransManager.toTrans(page, who!!, PageTransManager.buildTransURL("changeview", "", "PelvoTecVC"))
        val intent = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(PelvoTecVC::class.java.name, intent.component!!.className)
        val home = Robolectric.buildActivity(PelvoTecVC::class.java, intent).setup().get()
        await { home.layout != null && started(home) && (number == null || home.layout.payButton != null) }
        return home
    }

    private fun next(home: Activity): Intent? = shadowOf(home).nextStartedActivityForResult?.intent

    /**
     * Opened by PageTransManager, the home starts up from the server: the grid's titles from its page table, the
     * alert wording, the stores (their version kept), the slide menu's items (each opens its page), and a banner
     * that opens its page.
     */
    @Test
    fun theHomeStartsUpFromTheServer() {
        val home = openHome()
        await { SpInfo(home).getString(GetAllStoreInfo.STORE_VERSION) == "20261201" && SpInfo(home).getString(HardCodeWording.TAG) == "20261210" }

        assertEquals("我的帳單", home.layout.sectionTitles[0].text.toString())
        assertEquals("我的設定", home.layout.sectionTitles[8].text.toString())
        assertEquals("12月門市限定優惠開跑", HardCodeWording.toGetAPIString("HOME_BANNER_HINT", "none"))
        assertEquals("20261201", SpInfo(home).getString(GetAllStoreInfo.STORE_VERSION))
        val menu = listView(home.layout.slideMenu)!!
        assertEquals(listOf("最新活動", "免費課程報名", "操作說明"), (0 until menu.adapter.count).map { menu.adapter.getItem(it) })
        assertTrue(texts(home.layout.slideMenu).contains(HardCodeWording.HOME_LOGIN_OR_REGISTRY))

        menu.adapter.getView(1, null, menu).performClick()
        assertEquals(RegisterFreeCourseListVC::class.java.name, next(home)!!.component!!.className)
        home.layout.bannerLayout.performClick()
        assertEquals(LookintoLatestActivityListVC::class.java.name, next(home)!!.component!!.className)
    }

    /**
     * With nothing kept and no server answer (none reachable), the home as a pushed message opens it takes its grid
     * titles from the bundled page table and its slide menu from the bundled side menu.
     */
    @Test
    fun withNoServerAnswerTheHomeStartsFromItsAssets() {
        val server = StubServer.start().address()
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/")
        try {
            PageInfoTools.pageInfoMap = HashMap()
            val app = RuntimeEnvironment.getApplication()
            (app as GlobalVariable).isRestart = false
            val home = Robolectric.buildActivity(PelvoTecVC::class.java, Intent(app, PelvoTecVC::class.java)).setup().get()
            await { home.layout != null }

            assertEquals("我的帳單", home.layout.sectionTitles[0].text.toString())
            assertEquals("優先推薦", PageInfoTools.pageInfoMap["FirstPromotionListVC"]!!.normal_title)
            val menu = listView(home.layout.slideMenu)!!
            assertEquals(listOf("最新活動", "免費課程報名", "操作說明"), (0 until menu.adapter.count).map { menu.adapter.getItem(it) })
        } finally {
            System.setProperty(StubServer.PROPERTY, server)
        }
    }

    /**
     * The grid: a guest's sign-in sections (the server's home_brick_login_type) are dimmed and open sign-in; a
     * member's section tap shows its row of pages over the dimmed grid, a page opens, and a tap on the dim closes the row.
     */
    @Test
    fun aSectionShowsItsPagesAndAPageOpens() {
        val guest = openHome()
        assertNotNull(guest.layout.sectionOverlays[0])
        assertEquals(null, guest.layout.sectionOverlays[1])
        guest.layout.sectionLayouts[0].performClick()
        assertEquals(LoginVC::class.java.name, next(guest)!!.component!!.className)

        val home = openHome("0912345678", "abc123")
        assertEquals(View.INVISIBLE, home.layout.dimView.visibility)
        home.layout.sectionLayouts[0].performClick()
        assertEquals(View.VISIBLE, home.layout.dimView.visibility)
        val row = home.layout.moreRowLayout
        assertTrue(texts(row).containsAll(listOf("本期應繳金額", "未結帳金額", "信用卡轉帳")))
        assertFalse(texts(row).contains("我的預付卡"))
        home.layout.itemLayouts[texts(home.layout.moreScrollLayout).indexOf("未結帳金額")].performClick()
        assertEquals(NonpaymentAmountVC::class.java.name, next(home)!!.component!!.className)

        home.layout.dimView.performClick()
        assertEquals(null, row.parent)
        assertEquals(View.INVISIBLE, home.layout.dimView.visibility)
    }

    /**
     * Every page of every section's row opens from the legacy home for a postpaid and a 4G prepaid member, with no
     * parent page's data (a row holds the pages a member opens on their own), and no row holds a title twice.
     */
    @Test
    fun everyPageOfEverySectionsRowOpensForEachMemberKind() {
        try {
            for ((number, password) in listOf("0912345678" to "abc123", "0966777888" to "g4pass")) {
                MyPromoApiManager.promotiondataMap = null // the member's promotions, as a fresh start asks for them
                val home = openHome(number, password)
                for (section in PelvoTecVC.SECTIONS.indices) {
                    home.layout.sectionLayouts[section].performClick()
                    await { home.layout.dimView.visibility == View.VISIBLE }
                    val titles = texts(home.layout.moreScrollLayout)
                    assertEquals(titles.distinct(), titles)
                    for (item in titles.indices) {
                        home.layout.itemLayouts[item].performClick()
                        val opened = next(home)!!
                        @Suppress("UNCHECKED_CAST")
                        Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup()
                        await { !CustomProgressDialog.checkDismiss() }
                        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
                    }
                    home.layout.dimView.performClick()
                }
            }
        } finally {
            MyPromoApiManager.promotiondataMap = null
        }
    }

    /**
     * A postpaid member's home shows the amount due; "pay" offers the three ways and the chosen one (credit card)
     * opens its page; "more" offers the amount due (first) or the balance.
     */
    @Test
    fun aPostpaidMembersPayAndMoreButtonsOpenThePagesChosen() {
        val home = openHome("0912345678", "abc123")
        assertTrue(texts(home.layout.sectionLayouts[0]).any { it.trim() == "1,288" })

        home.layout.payButton.performClick()
        var dialog = shownDialog()!!
        assertEquals(listOf(HardCodeWording.HOME_PAY_MATH1, HardCodeWording.HOME_PAY_MATH2, HardCodeWording.HOME_PAY_MATH3),
            (0 until dialog.listRadioGroup.childCount).map { dialog.listRadioGroup.getChildAt(it) }.filterIsInstance<RadioButton>().map { it.text.toString() })
        dialog.listRadioGroup.findViewById<RadioButton>(1).performClick()
        dialog.negativeBtnLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CreditCardTransferVC::class.java.name, next(home)!!.component!!.className)

        home.layout.moreButton.performClick()
        dialog = shownDialog()!!
        dialog.negativeBtnLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = next(home)!!
        assertEquals(PaymentAmountVC::class.java.name, opened.component!!.className)
        assertEquals("0912345678", (opened.getSerializableExtra("IDViewData") as IDViewData).selectMsisdn)
    }

    /** A prepaid member's home shows the balance left; its top-up button opens the top-up, "more" the balance page. */
    @Test
    fun aPrepaidMembersChargeAndBalanceButtonsOpenTheirPages() {
        val home = openHome("0922333444", "pass2024")
        assertTrue(texts(home.layout.sectionLayouts[0]).any { it.trim() == "350" })

        home.layout.payButton.performClick()
        assertEquals(WantToChargeVC::class.java.name, next(home)!!.component!!.className)
        home.layout.moreButton.performClick()
        assertEquals(MyBalanceVC::class.java.name, next(home)!!.component!!.className)
    }

    /**
     * The slide menu's sign-in entry: a member is asked to confirm, and confirming signs out (the tokens kept at
     * sign-in are dropped, the menu offers signing in, the amount due leaves); a guest's entry opens the sign-in page.
     */
    @Test
    fun theMenusEntrySignsAMemberOutAndAGuestIn() {
        val home = openHome("0912345678", "abc123")
        SpInfo(home).putSp("token", "member-token")
        assertTrue(texts(home.layout.slideMenu).contains("0912345678"))

        home.layout.slideMenu.loginTextLayout.performClick()
        frames(home.layout.slideMenu)
        val dialog = shownDialog()!!
        assertEquals(HardCodeWording.LOGOUT_COMFIRM, dialog.messageText.text.toString())
        dialog.negativeBtnLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(home.idViewData.isLogin)
        assertEquals("", SpInfo(home).getString("token"))
        assertTrue(texts(home.layout.slideMenu).contains(HardCodeWording.HOME_LOGIN_OR_REGISTRY))
        assertFalse(texts(home.layout.sectionLayouts[0]).any { it.trim() == "1,288" })

        home.layout.slideMenu.loginTextLayout.performClick()
        frames(home.layout.slideMenu)
        val toLogin = next(home)
        assertNotNull(toLogin)
        assertEquals(LoginVC::class.java.name, toLogin!!.component!!.className)
    }

    /**
     * The server's update message: an older app is offered the update and its cancel is remembered (not asked on the
     * next start; the home loads either way); an app below the supported version must update: nothing else loads,
     * and updating opens the update page and closes the home.
     */
    @Test
    fun anOlderAppIsOfferedTheUpdateAndAnUnsupportedOneMustUpdate() {
        val app = RuntimeEnvironment.getApplication()
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        installed.versionName = "0.9.5"
        var home = openHome()
        val offer = shownDialog()!!
        assertEquals("新版遠傳行動客服已推出，是否立即更新？", offer.messageText.text.toString())
        offer.positiveBtnLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SpInfo(home).getBoolean("cancelupdate"))
        assertTrue(SpInfo(home).getBoolean("isNewVersion"))
        openHome()
        assertEquals(null, shownDialog())

        installed.versionName = "0.8.0"
        home = openHome(started = { shownDialog() != null })
        val must = shownDialog()!!
        assertEquals("此版本已停止服務，請更新至最新版本。", must.messageText.text.toString())
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(null, home.bannerInfo)
        must.negativeBtnLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val update = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, update.action)
        assertTrue(update.dataString!!.endsWith("legacy/UPDATE_URL"))
        assertTrue(home.isFinishing)
    }
}
