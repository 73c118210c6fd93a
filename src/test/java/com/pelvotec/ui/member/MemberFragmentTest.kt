package com.pelvotec.ui.member

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.account.AccountStore
import app.analytics.TestAndroidKeyStore
import app.auth.UserData
import app.config.SessionState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.life.LifeFragment
import android.view.View
import app.auth.LoginManager
import app.auth.LoginMode
import app.member.AccountMenuViewModel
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
import com.pelvotec.EServiceUrlMap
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
import server.StubServer
import server.TestMembers
import testsupport.launchMain
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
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

    /** The member tab's menu rows open their pages; with the birthday gift claimed, the benefit button opens its history. */
    @Test
    fun menuRowsOpenTheirPages() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val member = memberTab(activity)
        for ((row, page) in listOf(
            R.id.menu_orders to OrdersFragment::class.java,
            R.id.menu_tickets to TicketsFragment::class.java,
            R.id.menu_recommend to RecommendCodeFragment::class.java,
            R.id.menu_barcode to MemberQrCodeBarCodeFragment::class.java,
        )) {
            member.requireView().findViewById<View>(row).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(page.simpleName, activity.supportFragmentManager.fragments.any { page.isInstance(it) })
        }

        val model = ViewModelProvider(activity)[AccountMenuViewModel::class.java]
        model.couponResult.value = MemberStatus.TYPE_CLAIMED
        model.claimStatus.value = listOf(MemberBenefitResponse.Result((1..4).map { MemberBenefitResponse.Result.Benefit("禮$it", value = "$it") }, "STAR1", "一星"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("查看紀錄", member.binding.benefitButton.text.toString())
        member.binding.benefitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is BirthdayTicketsHistoryFragment })
    }

    /**
     * From the launcher: a guest's member tab shows the log-in button; a signed-in member's shows the
     * member's level and its expiry and the level benefits from the server, and the settings rows under
     * the profile banner open the profile and password screens; the bulletin dot shows the member's news
     * (hasLatestNews) until 公告區 is tapped.
     */
    @Test
    fun theTabShowsAGuestsLogInAndAMembersLevelAndSettings() {
        LoginManager.logout(false)
        assertTrue(memberTab(launchMain()).requireView().findViewById<View>(R.id.guest_login).isShown)

        // Signed in as the app keeps a session, which the start restores.
        LoginManager.saveTokens(1800, TestMembers.signIn(), "", "")
        val activity = launchMain()
        val member = memberTab(activity)
        waitFor { member.binding.levelExpiryText.text.isNotEmpty() && member.binding.tabBar.tabCount == 2 }
        assertEquals("等級有效期至2027年12月31日", member.binding.levelExpiryText.text.toString())
        assertFalse(member.binding.guestLayout.rootView.isShown)
        assertEquals(listOf("STAR1", "STAR3"), member.adapter.fData!!.map { it.level })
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
        assertTrue(member.binding.benefitButton.height > 0)
        member.binding.benefitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
