package com.pelvotec.ui.life

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import com.google.gson.JsonObject
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.element.FullScreenCampaignDialog
import com.pelvotec.ui.element.PromoCoverDialog
import com.pelvotec.ui.product.ProductFragment
import com.pelvotec.ui.splash.SplashActivity
import com.pelvotec.ui.web.WebFragment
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
import org.robolectric.shadows.ShadowToast
import server.StubServer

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
        waitFor { life.binding?.c?.visibility == View.VISIBLE }
        life.binding!!.b.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is ProductFragment && it.product?.prod_id == "ad-fl-1" })

        life.binding!!.a.performClick()
        assertEquals(View.GONE, life.binding!!.c.visibility)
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
        assertEquals(View.GONE, life.binding!!.c.visibility)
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
