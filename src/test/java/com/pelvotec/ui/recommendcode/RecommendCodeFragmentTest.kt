package com.pelvotec.ui.recommendcode

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.auth.LoginManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import server.TestMembers

@RunWith(RobolectricTestRunner::class)
class RecommendCodeFragmentTest {

    /** 推薦專區 from the member tab: a member enters another member's referral code and confirms it; the server signs them up under it, and the page then shows the code, locked. */
    @Test
    fun enteringAReferralCodeSignsTheMemberUpUnderIt() {
        val server = StubServer.start()
        // Nobody signed up under a code yet (the server outlives a test).
        server.state.remove("retrofit.referredBy")
        server.state.remove("retrofit.referrals")
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        shadowOf(Looper.getMainLooper()).idle()
        val member = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MemberFragment

        val fresh = open(activity, member)
        assertEquals("", fresh.binding!!.inputCode.text.toString())
        assertTrue(fresh.binding!!.inputCode.isEnabled)
        fresh.binding!!.inputCode.setText("KAI102")
        fresh.binding!!.confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("KAI102", sheet.findViewById<TextView>(R.id.content).text.toString())
        sheet.findViewById<View>(R.id.confirm).performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (referredBy(server)["1001"] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("1002", referredBy(server)["1001"])

        val referred = open(activity, member)
        assertEquals("KAI102", referred.binding!!.inputCode.text.toString())
        assertFalse(referred.binding!!.inputCode.isEnabled)
        assertFalse(referred.binding!!.confirm.isEnabled)
    }

    /** The member's own code is refused before any request; a well-formed code no member holds is refused by the server: both say 推薦失敗 and sign nobody up. */
    @Test
    fun refusedCodesSignNobodyUp() {
        val server = StubServer.start()
        // Nobody signed up under a code yet (the server outlives a test).
        server.state.remove("retrofit.referredBy")
        server.state.remove("retrofit.referrals")
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        shadowOf(Looper.getMainLooper()).idle()
        val member = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MemberFragment
        val page = open(activity, member)

        page.binding!!.inputCode.setText("MEI101")
        page.binding!!.confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().startsWith("推薦失敗"))

        page.binding!!.inputCode.setText("ZZZ999")
        page.binding!!.confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val failed = ShadowAlertDialog.getLatestAlertDialog()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (ShadowAlertDialog.getLatestAlertDialog() === failed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().startsWith("推薦失敗"))
        assertEquals(emptyMap<String, String>(), referredBy(server))
    }

    @Suppress("UNCHECKED_CAST")
    private fun referredBy(server: StubServer) = server.state["retrofit.referredBy"] as Map<String, String>? ?: emptyMap()

    /** Opens the page from the member tab's menu and waits for the member's referral info. */
    private fun open(activity: MainActivity, member: MemberFragment): RecommendCodeFragment {
        val before = activity.supportFragmentManager.fragments.filterIsInstance<RecommendCodeFragment>()
        member.requireView().findViewById<View>(R.id.menu_recommend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = (activity.supportFragmentManager.fragments.filterIsInstance<RecommendCodeFragment>() - before.toSet()).single()
        val deadline = System.currentTimeMillis() + 20_000
        while (page.binding!!.progressDialog.root.visibility == View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return page
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        LoginManager.logout(false)
    }
}
