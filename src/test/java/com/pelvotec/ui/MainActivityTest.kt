package com.pelvotec.ui

import android.content.Intent
import android.net.Uri
import com.pelvotec.R
import com.pelvotec.ui.main.MainFragment
import com.pelvotec.ui.member.MemberFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun bottomTabsShowTheirFragments() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.binding.f.menu
        assertTrue(menu.findItem(R.id.navigation_home) != null && menu.findItem(R.id.navigation_member) != null)

        activity.binding.f.selectedItemId = R.id.navigation_member
        val shown = activity.supportFragmentManager.fragments.filter { it.isVisible && it.id == R.id.container }
        assertEquals(listOf(MemberFragment::class.java), shown.map { it.javaClass })
        assertEquals("member", activity.selectedTabName)

        activity.selectBottomTab(0, true)
        assertTrue(activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } is MainFragment)
    }

    @Test
    fun aLinkOpensTheTabItNames() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("superapp://app.example?opentab=member"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        assertEquals("member", activity.selectedTabName)

        activity.handleDeeplink(true, Uri.parse("superapp://app.example?opentab=telecom"))
        assertTrue(activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } is MainFragment)
    }
}
