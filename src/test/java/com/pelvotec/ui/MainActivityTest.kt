package com.pelvotec.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import app.map.BrandType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.element.DailySignDialog
import com.pelvotec.ui.main.MainFragment
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import server.StubServer
import server.TestMembers
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** The stand-in server runs before the app starts: the app's services keep the address they first read. */
    @Before
    fun startTheServer() {
        StubServer.start()
    }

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

    /** Recreated (a rotation), the activity shows the tab's fragment it restored, not a new one beside it. */
    @Test
    fun aRecreatedActivityShowsItsRestoredTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().binding.f.selectedItemId = R.id.navigation_member
        val activity = controller.recreate().get()
        activity.onNavigationItemSelected(RoboMenuItem(R.id.navigation_member))
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is MemberFragment })
    }

    @Test
    fun aLinkOpensTheTabItNames() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("superapp://app.example?opentab=member"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        assertEquals("member", activity.selectedTabName)

        activity.handleDeeplink(true, Uri.parse("superapp://app.example?opentab=telecom"))
        assertTrue(activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } is MainFragment)
    }

    /**
     * A signed-in member's bar shows (five tabs: discovery links open taste), and the app links of the
     * widget, pushes and pages open what their key names; each forced link first closes the screens
     * opened over the tabs.
     */
    @Test
    fun appLinksOpenWhatTheirKeyNames() {
        signIn()
        val widget = Intent(Intent.ACTION_VIEW, Uri.parse("superapp://drarevex.net?openPayment=&open=widget"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, widget).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(over(activity).single() is BillFragment)

        open(activity, "superapp://app.example?opencoinpage=")
        assertEquals(listOf(TorroLioInfoFragment::class.java), over(activity).map { it.javaClass })
        assertEquals("member", activity.selectedTabName)
        open(activity, "superapp://app.example?opentab=discovery")
        assertEquals("taste", activity.selectedTabName)
        val bar = activity.binding.f
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(5, bar.menu.size())
        assertTrue(bar.menu.findItem(R.id.navigation_discovery) == null)
        open(activity, "superapp://telco.example?openmap=store")
        val map = shadowOf(activity).nextStartedActivity
        assertEquals("com.peltarel.mapsdk.fridaywallet.MapActivity", map.component!!.className)
        assertEquals(BrandType.fet_stores, map.getSerializableExtra("bk-store-type"))

        open(activity, "superapp://drarevex.net?dailycheckin=&open=widget")
        assertEquals("life", activity.selectedTabName)
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.supportFragmentManager.fragments.none { it is DailySignDialog } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(activity.supportFragmentManager.fragments.any { it is DailySignDialog })
    }

    /**
     * A push's link wins over the launch's link; a web link opens the browser; a link whose keys the app
     * doesn't know opens nothing, and of several keys the first known one counts.
     */
    @Test
    fun pushesWebLinksAndUnknownKeys() {
        val push = Intent(Intent.ACTION_VIEW, Uri.parse("superapp://app.example?opentab=member"))
            .putExtra("data", "{\"openLink\":\"superapp://app.example?opentab=telecom\"}")
        val activity = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        assertEquals("telecom", activity.selectedTabName)

        open(activity, "https://www.telco.example/promo")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.telco.example/promo", browser.dataString)

        open(activity, "superapp://app.example?open=widget&opentab=nowhere&unknown=1")
        assertEquals("telecom", activity.selectedTabName)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(emptyList<Any>(), over(activity))
        open(activity, "superapp://app.example?open=widget&opentab=phone&opencoinpage=")
        assertEquals("phone", activity.selectedTabName)
        assertEquals(emptyList<Any>(), over(activity))
    }

    private fun open(activity: MainActivity, link: String) {
        activity.handleDeeplink(true, Uri.parse(link))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screens opened over the tabs. */
    private fun over(activity: MainActivity) = activity.supportFragmentManager.fragments.filter { it.id == R.id.full_container }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    /** Signs account 1001 in: a token from the server's token endpoint, kept where the app reads it. */
    private fun signIn() {
        TestMembers.signIn()
    }
}
