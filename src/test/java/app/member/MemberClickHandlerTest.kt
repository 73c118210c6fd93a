package app.member

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth.LoginManager
import app.config.SessionState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.paytaipei.PayTaipeiMainFragment
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.TestMembers
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class MemberClickHandlerTest {

    /** The 我的 section's coin row shows the member's coins from the server and opens the coin details. */
    @Test
    fun coinRowShowsTheBalanceAndOpensTheCoinDetails() {
        val (activity, member) = memberTab()
        waitFor { member.binding.torroLioTotal.text.toString() == "1,280" }
        assertEquals("30天內到期 100幣", member.binding.expiringCoinText.text.toString())

        member.requireView().findViewById<View>(R.id.coin_details).performClick()
        waitFor { (top(activity) as? TorroLioInfoFragment)?.binding?.availableTorroLio?.text?.toString() == "1280" }
    }

    /** The Pay Taipei row opens the Pay Taipei hub, which lists the server's fee menu. */
    @Test
    fun payTaipeiRowOpensTheHub() {
        val (activity, member) = memberTab()
        member.requireView().findViewById<View>(R.id.menu_pay_taipei).performClick()
        waitFor { (top(activity) as? PayTaipeiMainFragment)?.binding?.cardText25?.text?.toString() == "水費" }
    }

    /** Logout asks first: cancelled, the member stays; confirmed, the member is signed out, the life tab shows, and the member page, shown again and pulled down, shows the guest page, whose login opens the login. */
    @Test
    fun logoutSignsOutAndTheMemberPageShowsTheGuest() {
        val (activity, member) = memberTab()
        // Cancelled, the sheet closes and the member stays signed in.
        member.requireView().findViewById<View>(R.id.menu_logout).performClick()
        idle()
        val cancelled = ShadowDialog.getLatestDialog() as BottomSheetDialog
        cancelled.findViewById<View>(R.id.cancel)!!.performClick()
        idle()
        assertFalse(cancelled.isShowing)
        assertTrue(SessionState.accessToken.isNotEmpty())

        member.requireView().findViewById<View>(R.id.menu_logout).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("確定要登出嗎？", sheet.findViewById<TextView>(R.id.title)!!.text.toString())

        sheet.findViewById<View>(R.id.btn_continue)!!.performClick()
        idle()
        assertEquals("", SessionState.accessToken)
        assertFalse(sheet.isShowing)
        assertTrue(activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } is LifeFragment)

        // A link (opentab=member) shows the member page again; pulled down, it reloads.
        activity.handleDeeplink(false, Uri.parse("superapp://open?opentab=member"))
        idle()
        member.binding.refreshFirst.autoRefresh()
        waitFor { member.binding.guestLayout.rootView.visibility == View.VISIBLE }
        assertEquals(View.GONE, member.binding.refreshFirst.visibility)
        assertEquals(View.GONE, member.binding.refreshSecond.visibility)
        // The guest page's 登入/註冊 opens the login.
        member.requireView().findViewById<View>(R.id.guest_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** The 用戶福利 tab shows its section and the 我的 tab's goes, the chosen tab turning off; 我的 turns it back. */
    @Test
    fun tabsSwitchBetweenMineAndWelfare() {
        val (_, member) = memberTab()
        val b = member.binding
        b.tabSecond.performClick()
        idle()
        assertEquals(listOf(View.GONE, View.VISIBLE, true, false), listOf(b.refreshFirst.visibility, b.refreshSecond.visibility, b.tabFirst.isEnabled, b.tabSecond.isEnabled))
        b.tabFirst.performClick()
        idle()
        assertEquals(listOf(View.VISIBLE, View.GONE, false, true), listOf(b.refreshFirst.visibility, b.refreshSecond.visibility, b.tabFirst.isEnabled, b.tabSecond.isEnabled))
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        LoginManager.logout(false)
    }

    private fun memberTab(): Pair<MainActivity, MemberFragment> {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        idle()
        return activity to activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MemberFragment
    }

    private fun top(activity: MainActivity): Fragment? = activity.supportFragmentManager.fragments.lastOrNull { it.id == R.id.full_container }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}
