package com.pelvotec.ui.memberlevel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.auth.LoginManager
import app.auth.LoginMode
import app.member.AccountMenuViewModel
import app.tickets.MemberStatus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.MemberBenefitResponse
import com.pelvotec.toPhoneNumber
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberFragment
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
import server.TestMembers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MemberLevelFragmentTest {

    /** The member tab's level-benefit info button opens 會員等級, which shows the member's level figures from the server. */
    @Test
    fun showsTheMembersLevelFromTheServer() {
        TestMembers.signIn()
        // The profile a log-in stores (the start reloads it only in the background).
        runBlocking { LoginManager.fetchProfile(LoginMode.AutoLogin) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        shadowOf(Looper.getMainLooper()).idle()
        val member = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MemberFragment
        val model = ViewModelProvider(activity)[AccountMenuViewModel::class.java]
        model.couponResult.value = MemberStatus.TYPE_FET
        model.claimStatus.value = listOf(MemberBenefitResponse.Result(emptyList(), "STAR3", "三星"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("會員等級", (member.binding.memberInfoButton as TextView).text.toString())
        member.binding.memberInfoButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<MemberLevelFragment>().single()
        val coins = page.requireView().findViewById<TextView>(R.id.member_f_coin)
        val deadline = System.currentTimeMillis() + 20_000
        while (coins.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("300", coins.text.toString())
        assertEquals("0912345678".toPhoneNumber(), page.requireView().findViewById<TextView>(R.id.msisdn).text.toString())
        assertEquals("700", page.requireView().findViewById<TextView>(R.id.member_upgrade_f_coin).text.toString())
        assertEquals("距離四星會員差", page.requireView().findViewById<TextView>(R.id.member_upgrade_title).text.toString())
        assertEquals("等級效期至2027年12月31日", page.requireView().findViewById<TextView>(R.id.member_due_date).text.toString())
        // On a phone's screen the level pages and their tabs have room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        for (id in listOf(R.id.view_pager, R.id.tab_layout)) assertTrue(page.requireView().findViewById<View>(id).height > 0)

        // The three explanations can be tapped: each shows its title and turns the arrow it holds.
        for ((id, title) in listOf(R.id.layout_loyalty_plan to "遠傳心生活會員回饋計畫", R.id.layout_f_coin_explanation to "遠傳幣說明",
                R.id.layout_member_level_explanation to "遠傳心生活會員機制與各等級條件說明")) {
            val section = page.requireView().findViewById<ViewGroup>(id)
            assertTrue(section.height > 0)
            assertEquals(title, (section.getChildAt(0) as TextView).text.toString())
            assertFalse(section.getChildAt(2).isShown)
            section.performClick()
            assertEquals(180f, section.getChildAt(1).rotation)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertTrue(section.getChildAt(2).let { it.isShown && it.height > 0 })
        }
        // The opened sections show the texts they hold.
        for (id in listOf(R.id.content_f_coin_top, R.id.explanation_member_level)) {
            assertTrue(page.requireView().findViewById<TextView>(id).let { it.isShown && it.text.isNotEmpty() })
        }
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        LoginManager.logout(false)
    }
}
