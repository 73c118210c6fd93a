package com.pelvotec.ui.life

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountStore
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.auth.LoginMode
import app.config.ServiceType
import app.home.BalanceViewHolder
import app.home.ContractViewModel
import app.home.PostpaidBill
import app.home.PrepaidHeader
import app.life.BirthdayState
import app.life.BirthdayViewHolder
import app.life.CategoriesItem
import app.life.LifeAdapter
import app.life.TelecomViewHolder
import com.google.gson.JsonObject
import com.peltarel.mapsdk.fridaywallet.MapActivity
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.element.FullScreenCampaignDialog
import com.pelvotec.ui.element.PromoCoverDialog
import com.pelvotec.ui.main.MainFragment
import com.pelvotec.ui.product.ProductFragment
import com.pelvotec.ui.splash.SplashActivity
import com.pelvotec.ui.web.WebFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.StubServer
import server.TestMembers
import testsupport.finishSignIn
import testsupport.launchMain

@RunWith(RobolectricTestRunner::class)
class LifeFragmentTest {

    /** The main screen starts on the life tab, whose list shows the server's life categories (circle/lifeTab). */
    @Test
    fun lifeTabShowsTheServersCategories() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val life = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container }
        assertTrue(life is LifeFragment)
        val list = life.requireView().findViewById<RecyclerView>(R.id.recycler_view_base)

        val wanted = listOf("美食", "旅遊", "購物")
        var shown = emptyList<String>()
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 4000)
            shown = tabNames(list)
            if (shown.containsAll(wanted)) break
            Thread.sleep(50)
        }
        println("Life list shows: $shown")
        assertTrue("life tab shows $shown", shown.containsAll(wanted))
    }

    /** A load of the tab's rows that brings none shows "查無資料"; the next one that brings rows hides it again. */
    @Test
    fun theNoDataHintGoesOnceRowsCome() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val life = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as LifeFragment
        val model = life.lifeViewModel!!
        waitFor { !model.items.value.isNullOrEmpty() }
        val rows = model.items.value!!
        model.items.value = mutableListOf()
        assertEquals(View.VISIBLE, life.binding!!.emptyView.visibility)
        model.items.value = rows
        assertEquals(View.GONE, life.binding!!.emptyView.visibility)
    }

    /**
     * A member whose start loaded a life-tab promo cover (the start's frontend/getUserActivity, display page
     * HS1-) sees it over the life tab once the tab's rows are in; tapped on the member's behalf three seconds
     * later, it opens its product's page.
     */
    @Test
    fun aMembersPromoCoverShowsOverTheLifeTab() {
        val activity = startAsMember()
        var cover: PromoCoverDialog? = null
        waitFor { cover = activity.supportFragmentManager.fragments.filterIsInstance<PromoCoverDialog>().firstOrNull(); cover != null }
        assertEquals("HS1-life", cover!!.requireArguments().getString("page_name"))
        assertTrue(cover!!.requireArguments().getString("curation_data")!!.contains("週末咖啡買一送一"))
        var page: WebFragment? = null
        waitFor { page = activity.supportFragmentManager.fragments.filterIsInstance<WebFragment>().firstOrNull(); page != null }
        assertEquals("https://shop.example/promo-1", page!!.requireArguments().getString("URL"))
        assertFalse(ShadowToast.showedToast("Unknown action"))
    }

    /**
     * A member's life tab shows the floating ad the tab's for-you request carries (circle/page, an
     * AD_FLOATING block): tapping its image opens the ad's product, its close button hides it.
     */
    @Test
    fun aMembersLifeTabShowsTheFloatingAd() {
        StubServer.start().state["circle.ads"] = true
        val activity = startAsMember()
        val life = activity.supportFragmentManager.findFragmentById(R.id.container) as LifeFragment
        waitFor { life.binding?.campaignLayout?.visibility == View.VISIBLE }
        life.binding!!.campaignIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is ProductFragment && it.product?.prod_id == "ad-fl-1" })

        life.binding!!.campaignClose.performClick()
        assertEquals(View.GONE, life.binding!!.campaignLayout.visibility)
    }

    /** A visitor's life tab leaves the floating ad hidden: it is a members' ad. */
    @Test
    fun aVisitorsLifeTabHidesTheFloatingAd() {
        LoginManager.logout(false)
        StubServer.start().state["circle.ads"] = true
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val life = activity.supportFragmentManager.findFragmentById(R.id.container) as LifeFragment
        // the full-screen ad is posted after the floating one, from the same answer
        waitFor { activity.supportFragmentManager.fragments.any { it is FullScreenCampaignDialog } }
        assertEquals(View.GONE, life.binding!!.campaignLayout.visibility)
    }

    /**
     * From the launcher, signed out: the life tab shows its login card, whose 登入/註冊 opens the sign-in page;
     * once the sign-in is finished (the redirect's code for member 1001) the tab shows its list, and the
     * telecom tab the postpaid member's bill card.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aVisitorsLoginCardSignsInAndThenTheTabShowsItsList() {
        val (main, life) = signInFromTheLoginCard("1001")
        val list = life.binding!!.recyclerViewBase
        waitFor { list.isShown && !life.binding!!.loginLayout.layout.isShown && (list.adapter as LifeAdapter).items.any { it is CategoriesItem } }
        val telecom = telecomTab(main)
        waitFor { telecom.serviceAdapter.items.any { it is PostpaidBill && !it.showLoading } }
    }

    /**
     * A prepaid member (1002) signs in the same way, before the telecom tab was ever opened: the data loads that
     * follow throw on no thread, and the telecom tab then shows the member's balance and the number's expiry date
     * from the server.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPrepaidMembersSignInLoadsTheBalanceWithoutAnError() {
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
        try {
            val (main, _) = signInFromTheLoginCard("1002")
            // the sign-in's own data load has ended before the tab is first opened
            val contracts = ViewModelProvider(main)[ContractViewModel::class.java]
            waitFor { thrown.isNotEmpty() || (contracts.itemsLiveData.value?.firstOrNull() as? PrepaidHeader)?.balance == "288.0" }
            assertEquals(emptyList<Throwable>(), thrown)
            val list = telecomTab(main).binding!!.list
            var header: BalanceViewHolder? = null
            waitFor { header = list.findViewHolderForAdapterPosition(0) as? BalanceViewHolder; header?.balanceText?.text?.toString() == "NT$288.0" }
            assertTrue(header!!.balanceText.isShown && header!!.balanceText.height > 0)
            assertEquals("門號有效日期 2027/03/31", header!!.dueDateText.text.toString())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** From the launcher, signed out: the life tab's login card, its 登入/註冊 and the sign-in page finished for [member]. */
    private fun signInFromTheLoginCard(member: String): Pair<MainActivity, LifeFragment> {
        LoginManager.logout(false)
        val main = launchMain()
        val life = main.supportFragmentManager.findFragmentById(R.id.container) as LifeFragment
        val card = life.binding!!.loginLayout
        waitFor { card.login.isShown && card.login.height > 0 }
        assertFalse(life.binding!!.refreshLayout.isShown)
        card.login.performClick()
        finishSignIn(main, shadowOf(main).nextStartedActivityForResult, member)
        return main to life
    }

    /** The telecom tab, selected as its bottom tab is. */
    private fun telecomTab(main: MainActivity): MainFragment {
        main.selectBottomTab(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
    }

    /**
     * From the launcher, a member born in this month whose gift is not taken yet (the server's birthday check): the
     * life tab's list leads with the open birthday card, 領取專屬生日禮, and a pull-down, which builds the list anew,
     * keeps it.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aMembersBirthdayCardStaysAfterAPullDown() = TestMembers.bornThisMonth {
        LoginManager.saveTokens(1800, TestMembers.signIn(), "", "")
        // The profile a log-in stores (the start reloads it only in the background).
        runBlocking { LoginManager.fetchProfile(LoginMode.AutoLogin) }
        val activity = launchMain()
        val life = activity.supportFragmentManager.findFragmentById(R.id.container) as LifeFragment
        val list = life.binding!!.recyclerViewBase
        val adapter = list.adapter as LifeAdapter
        waitFor { adapter.items.any { it is CategoriesItem } && adapter.items.firstOrNull() == BirthdayState(false) }
        waitFor { (list.findViewHolderForAdapterPosition(0) as? BirthdayViewHolder)?.actionText?.let { it.isShown && it.height > 0 && it.text.toString() == "領取專屬生日禮" } == true }

        val before = adapter.items
        // the selected category's products have come in and the load's end of refresh (500 ms after them) has run, as
        // it would before a finger pulls: an end of refresh that comes while the pull springs out cancels the pull
        waitFor { life.lifeViewModel!!.let { it.categoryData[it.getSelectedTab().category_id] != null } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(life.binding!!.refreshLayout.autoRefresh())
        waitFor { adapter.items !== before && adapter.items.any { it is CategoriesItem } }
        assertEquals(BirthdayState(false), adapter.items.first())
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.let { it.isShown && it.height > 0 } == true }
    }

    /**
     * From the launcher, each kind of member sees the life tab's header card with its own two buttons, and each
     * opens its page: postpaid 繳電信費 (the telecom tab) and 帳單詳情 (the bill page), prepaid 預付卡儲值 (its web
     * page) and 電信詳情 (the telecom tab), a non-subscriber 加入星網 (its web page) and 門市查詢 (the store map).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun eachKindOfMemberSeesItsOwnHeaderButtons() {
        val telecomTab = { a: MainActivity -> a.supportFragmentManager.findFragmentById(R.id.container) is MainFragment }
        val web = { url: String -> { a: MainActivity -> a.supportFragmentManager.fragments.any { it is WebFragment && it.url == url } } }
        for ((member, buttons) in listOf(
            1001 to listOf("繳電信費" to telecomTab, "帳單詳情" to { a: MainActivity -> a.supportFragmentManager.fragments.any { it is BillFragment } }),
            1002 to listOf("預付卡儲值" to web(ServiceType.PREPAID_EXTRA_BUY_PAGE.url), "電信詳情" to telecomTab),
            1003 to listOf("加入星網" to web("https://www.telco.example/estore/exclusive/499.html"),
                "門市查詢" to { a: MainActivity -> generateSequence { shadowOf(a).nextStartedActivity }.any { it.component?.className == MapActivity::class.java.name } }),
        )) {
            LoginManager.saveTokens(1800, TestMembers.signIn(member), "", "")
            runBlocking { LoginManager.fetchProfile(LoginMode.AutoLogin) }
            // The start loads the profile again in the background (SessionTask), which can end after launchMain has
            // returned: the turn waits until that save is done (the contact email it writes back, which nothing else of
            // the start touches, and no thread still in it), lest it end in the next turn with this member's paid type.
            AccountStore.saveContactEmail("")
            val activity = launchMain()
            waitFor { App.instance.readByPrivateKey("em").orEmpty().isNotEmpty() && Thread.getAllStackTraces().values.none { s -> s.any { it.methodName == "saveProfile" } } }
            val life = activity.supportFragmentManager.findFragmentById(R.id.container) as LifeFragment
            var header: TelecomViewHolder? = null
            waitFor {
                val rows = life.binding!!.recyclerViewBase
                header = (0 until rows.adapter!!.itemCount).firstNotNullOfOrNull { rows.findViewHolderForAdapterPosition(it) as? TelecomViewHolder }
                header?.recommendButton?.let { it.isShown && it.height > 0 } == true
            }
            assertEquals(buttons.map { it.first }, listOf(header!!.rightButton.text.toString(), header!!.recommendButton.text.toString()))
            for ((button, opened) in listOf(header!!.rightButton, header!!.recommendButton).zip(buttons.map { it.second })) {
                button.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue("$member ${button.text}", opened(activity))
            }
        }
    }

    @After
    fun signOut() {
        LoginManager.logout(false)
        StubServer.start().state.remove("circle.ads")
    }

    /** Member 1001 signs in through the splash (its saved refresh token), which hands on to the main screen. */
    @Suppress("UNCHECKED_CAST")
    private fun startAsMember(): MainActivity {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        App.instance.writeByPrivateKey("rt", (server.state["accounts.byRefreshToken"] as Map<String, JsonObject>?)?.entries
            ?.first { it.value.get("userId").asInt == 1001 }?.key ?: "rt-1001")
        App.instance.writeByPrivateKey("rtts", 1L)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { next = shadowOf(splash as Activity).nextStartedActivity; next != null }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The category row's tabs (a horizontal list inside the life list), each bound as the row binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun tabNames(list: RecyclerView): List<String> {
        val tabs = list.findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
        val adapter = tabs.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return emptyList()
        return (0 until adapter.itemCount).flatMap { i ->
            val holder = adapter.createViewHolder(tabs, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            texts(holder.itemView)
        }
    }

    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
