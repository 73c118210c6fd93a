package com.pelvotec.ui.member

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.account.AccountStore
import app.analytics.TestAndroidKeyStore
import app.auth.UserData
import app.config.SessionState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.life.LifeRedeemFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import android.view.View
import app.auth.LoginManager
import app.auth.LoginMode
import app.member.AccountMenuViewModel
import app.member.MemberListAdapter
import app.member.MemberRightModel
import com.google.gson.Gson
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import app.tickets.MemberStatus
import com.pelvotec.retrofit.model.member.MemberBenefitResponse
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.ui.changepassword.ChangePasswordFragment
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.ui.memberinfo.MemberInfoFragment
import com.pelvotec.ui.orders.OrdersFragment
import com.pelvotec.ui.recommendcode.RecommendCodeFragment
import com.pelvotec.ui.tickets.BirthdayTicketsHistoryFragment
import com.pelvotec.ui.tickets.TicketsFragment
import com.pelvotec.ui.web.WebFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelvotec.EServiceUrlMap
import java.time.Duration
import kotlinx.coroutines.job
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
import server.StubServer
import testsupport.tapAsTouch
import server.TestMembers
import testsupport.launchMain
import testsupport.waitFor

/** On a phone-sized screen, where a row below the screen's height is reached by scrolling the tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MemberFragmentTest {

    /** The member tab's logout drops the session and the saved account, and the main screen goes back to its life tab. */
    @Test
    fun logoutClearsTheSessionAndTheSavedAccount() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        shadowOf(Looper.getMainLooper()).idle()
        val member = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MemberFragment
        // Signed in after the start (the signed-in bar can't be measured): a stored session and its saved account.
        SessionState.accessToken = "at-1001"
        AppProperty.accessToken = "at-1001"
        SessionState.userId = 1001L
        SessionState.msisdn = "0912345678"
        AccountStore.saveAccounts(listOf(UserData(1001L, "0912345678", "S1001", "rt-1001"), UserData(1002L, "0922333444", "S1002", "rt-1002")))

        member.onLogout()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("", SessionState.accessToken)
        assertEquals(listOf(1002L), AccountStore.loadAccounts().map { it.uid })
        assertTrue(activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } is LifeFragment)
    }

    /**
     * The member tab's menu rows, tapped where the tab scrolls them, open their pages; for a member born in this
     * month whose gift is taken (the server's birthday check), the benefit button opens its history.
     */
    @Test
    fun menuRowsOpenTheirPages() = TestMembers.bornThisMonth(giftTaken = true) {
        LoginManager.saveTokens(1800, TestMembers.signIn(), "", "")
        // The profile a log-in stores (the start reloads it only in the background).
        runBlocking { LoginManager.fetchProfile(LoginMode.AutoLogin) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val member = memberTab(activity)
        for ((row, page) in listOf(
            R.id.menu_orders to OrdersFragment::class.java,
            R.id.menu_tickets to TicketsFragment::class.java,
            R.id.menu_recommend to RecommendCodeFragment::class.java,
            R.id.menu_barcode to MemberQrCodeBarCodeFragment::class.java,
            R.id.more_redeem to LifeRedeemFragment::class.java,
        )) {
            tap(member.requireView().findViewById(row))
            assertTrue(page.simpleName, activity.supportFragmentManager.fragments.any { page.isInstance(it) })
            activity.supportFragmentManager.popBackStackImmediate()
            shadowOf(Looper.getMainLooper()).idle()
        }

        val model = ViewModelProvider(activity)[AccountMenuViewModel::class.java]
        waitFor { model.couponResult.value == MemberStatus.TYPE_CLAIMED }
        model.claimStatus.value = listOf(MemberBenefitResponse.Result((1..4).map { MemberBenefitResponse.Result.Benefit("禮$it", value = "$it") }, "STAR1", "一星"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("查看紀錄", member.binding.benefitButton.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(member.binding.benefitButton)
        assertTrue(activity.supportFragmentManager.fragments.any { it is BirthdayTicketsHistoryFragment })
    }

    /**
     * From the launcher: a guest's member tab shows the log-in button; a signed-in member's shows the
     * member's level and its expiry and the level benefits from the server, and the settings rows under
     * the profile banner open the profile and password screens; the bulletin dot shows the member's news
     * (hasLatestNews) until 公告區 is tapped. The benefit panel's rows show whole in the height the code
     * gives a subscriber, the level pager below it has room, an ad row's 分享 can be reached and
     * shares, and a pull-down at the tab's top refreshes the section.
     */
    @Test
    fun theTabShowsAGuestsLogInAndAMembersLevelAndSettings() {
        LoginManager.logout(false)
        assertTrue(memberTab(launchMain()).requireView().findViewById<View>(R.id.guest_login).isShown)

        // Signed in as the app keeps a session, which the start restores.
        LoginManager.saveTokens(1800, TestMembers.signIn(), "", "")
        runBlocking { LoginManager.fetchProfile(LoginMode.AutoLogin) }
        val activity = launchMain()
        val member = memberTab(activity)
        waitFor { member.binding.levelExpiryText.text.isNotEmpty() && member.binding.tabBar.tabCount == 2 }
        assertEquals("等級有效期至2027年12月31日", member.binding.levelExpiryText.text.toString())
        assertFalse(member.binding.guestLayout.rootView.isShown)
        assertEquals(listOf("STAR1", "STAR3"), member.adapter.fData!!.map { it.level })
        // Pulled down, the section reloads; the benefits it brings show by the birthday gift's status, known by then.
        waitFor { member.viewModel.couponResult.value != null }
        assertTrue(pullDown(member.binding.refreshFirst).contains(RefreshState.Refreshing))
        waitFor { member.binding.benefitButton.visibility == View.VISIBLE }
        for (view in with(member.binding) { listOf(benefitDescription1, benefitValue1, benefitDescription2, benefitValue2, benefitDescription4, benefitButton, benefitPager) }) {
            assertShown(view)
            // Nor is its text.
            if (view is TextView) assertTrue(view.layout.height + view.totalPaddingTop + view.totalPaddingBottom <= view.height)
        }
        val ads = member.binding.adBannerList
        // Each load of the member data (the start's, the pull-down's) gives the ad row a new list, whose rows replace
        // the last one's: a row is taken once all have ended, else a late one takes it off the screen before the tap.
        waitFor { memberLoadsEnded(member) && ads.childCount > 0 }
        // The start's promo cover has opened its product's page over the tabs (three seconds after it showed): back to the tab.
        waitFor { activity.supportFragmentManager.fragments.any { it is WebFragment } }
        activity.supportFragmentManager.popBackStackImmediate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(ads.getChildAt(0).findViewById(R.id.click_area))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        waitFor { member.binding.bulletinPoint.visibility == View.VISIBLE }
        member.requireView().findViewById<View>(R.id.menu_bulletin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, member.binding.bulletinPoint.visibility)
        activity.supportFragmentManager.popBackStackImmediate()

        member.requireView().findViewById<View>(R.id.profile_banner).performClick()
        val rows = member.binding.profileSettings as RecyclerView
        assertTrue(rows.isShown)
        for ((row, page) in listOf(0 to MemberInfoFragment::class.java, 1 to ChangePasswordFragment::class.java)) {
            // The rows ignore a tap within 600 ms of the last (their double-tap guard).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            rows.getChildAt(row).findViewById<View>(R.id.bg).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(page.simpleName, activity.supportFragmentManager.fragments.any { page.isInstance(it) })
        }
    }

    /** From the launcher, a member who is no subscriber (1003): the birthday gift answers so, the benefit button opens the non-subscriber benefits page, and the settings' change-number row opens its page. */
    @Test
    fun aNonSubscribersTabOpensTheChangeNumberPage() {
        LoginManager.saveTokens(1800, TestMembers.signIn(1003), "", "")
        // The profile a log-in stores (the start reloads it only in the background).
        runBlocking { LoginManager.fetchProfile(LoginMode.AutoLogin) }
        val activity = launchMain()
        val member = memberTab(activity)
        waitFor { member.viewModel.couponResult.value == MemberStatus.TYPE_NONFET && member.binding.benefitButton.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, member.binding.claimLayout.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The button fits in the benefit panel's height, where it can be seen and tapped.
        tap(member.binding.benefitButton)
        assertTrue(activity.supportFragmentManager.fragments.any { it is ReactContainerFragment })
        member.requireView().findViewById<View>(R.id.profile_banner).performClick()
        val rows = member.binding.profileSettings as RecyclerView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        assertEquals(3, rows.childCount)
        rows.getChildAt(2).findViewById<View>(R.id.bg).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is WebFragment && it.url!!.startsWith(EServiceUrlMap.CHANGE_MSISDN.webUrl) })
    }

    /** [view] has height and, once the tab is scrolled to it, shows whole: nothing of it is cut. */
    private fun assertShown(view: View) {
        assertTrue(view.height > 0)
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = Rect()
        assertTrue("$view $shown", view.getGlobalVisibleRect(shown) && shown.height() == view.height)
    }

    /** Taps [view] as a finger does, once it shows whole. */
    private fun tap(view: View) {
        assertShown(view)
        tapAsTouch(view)
    }

    /** Pulls [layout] down by a finger's drag from its top, and returns the states it passed. */
    private fun pullDown(layout: SmartRefreshLayout): List<RefreshState> {
        val states = mutableListOf<RefreshState>()
        layout.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) { states += newState }
        })
        val at = IntArray(2).also { layout.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (step in 0..41) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 41 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            layout.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10L, action, at[0] + 100f, at[1] + 20f + step * 7, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return states
    }

    /** A benefit that the member data brings without a square image is listed by its name, without an image. */
    @Test
    fun aBenefitWithoutAnImageIsListed() {
        LoginManager.logout(false)
        val member = memberTab(launchMain())
        member.viewModel.historyFilter.value = Gson().fromJson("""{"category_metadata": {"display_name": "會員權益",
            "category_layout_type": "MEMBERSHIP_BENEFIT"}, "category_products": [{"prod_name": "生日禮", "prod_images_ratio1x1": []}]}""",
            CirclePageResponse.Data::class.java)
        val rights = (member.binding.memberRightsList.adapter as MemberListAdapter).data as MemberRightModel
        assertEquals(listOf<Pair<String?, String?>>("生日禮" to null), rights.data.map { it.title to it.img })
    }

    /** No load of the member data runs: neither the view model's nor the redeem section's (the ad row) that it starts on the tab. */
    private fun memberLoadsEnded(member: MemberFragment): Boolean {
        if (member.viewModel.viewModelScope.coroutineContext.job.children.any { it.isActive }) return false
        shadowOf(Looper.getMainLooper()).idle()
        return member.lifecycleScope.coroutineContext.job.children.none { it.isActive }
    }

    private fun memberTab(activity: MainActivity): MemberFragment {
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MemberFragment
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        LoginManager.logout(false)
    }
}
