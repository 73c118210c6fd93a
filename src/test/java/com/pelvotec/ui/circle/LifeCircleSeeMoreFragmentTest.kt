package com.pelvotec.ui.circle

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelvotec.App
import com.pelvotec.adaptiveScreenView
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.splash.SplashActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class LifeCircleSeeMoreFragmentTest {

    /**
     * A category link (opencategory) opens the see-more page of that category of the circle page the start
     * loaded from the server (member 1001's promos), titled by the category and listing its products.
     */
    @Test
    fun aCategoryLinkListsTheCategorysProductsFromTheStart() {
        val page = openCategory("superapp://app.example?opencategory=promo_cover_life")
        assertEquals("週末優惠", page.actionTitle())
        // A single section: one card a product (a PROMO_COVER section's cards are bound as price cards, as the adapter maps them).
        assertEquals(listOf("週末咖啡買一送一"), page.items.single().category_products!!.map { it?.prod_name })
        assertEquals(1, page.binding!!.recyclerView.adapter!!.itemCount)
    }

    /** The widget's 點數 shortcut (its link opencategory=preset_section_redeem) opens the coin-redeem category's products. */
    @Test
    fun theWidgetsPointsShortcutOpensTheRedeemCategory() {
        val page = openCategory("superapp://drarevex.net?opencategory=preset_section_redeem&open=widget")
        assertEquals("幣兌換優惠", page.actionTitle())
        assertEquals(listOf("中杯拿鐵", "電影票"), page.items.single().category_products!!.map { it?.prod_name })
    }

    /** With the filter "100幣以下" chosen, a further page of products is shown through that filter too. */
    @Test
    fun aFurtherPageIsShownThroughTheChosenFilter() {
        val page = openCategory("superapp://drarevex.net?opencategory=preset_section_redeem&open=widget")
        waitFor { page.binding!!.filterButton.visibility == View.VISIBLE }
        page.binding!!.filterButton.performClick()
        val filters = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        filters.performItemClick(filters.adapter.getView(1, null, filters), 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.binding!!.recyclerView
        assertEquals(1, list.adapter!!.itemCount)

        // The next page, as the list's paging posts it.
        page.viewModel!!.products.value = Gson().fromJson(
            """{"result_code":"00000","data":[{"category_products":[{"prod_name":"小杯美式","f_coin":80},{"prod_name":"禮盒","f_coin":300}]}]}""",
            CirclePageResponse::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter!!.itemCount)
    }

    /** A card sized by adaptiveScreenView with its default column count takes the whole screen's width. */
    @Test
    fun aCardSizedWithTheDefaultColumnCountTakesTheScreensWidth() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = View(activity).apply { layoutParams = ViewGroup.LayoutParams(100, 50) }
        assertEquals(activity.resources.displayMetrics.widthPixels, card.adaptiveScreenView()!!.width)
    }

    @After
    fun signOut() = LoginManager.logout(false)

    /** The see-more page that a category link opens on the main screen of a signed-in member. */
    private fun openCategory(link: String): LifeCircleSeeMoreFragment {
        val activity = startAsMember()
        activity.handleDeeplink(true, Uri.parse(link))
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<LifeCircleSeeMoreFragment>().single()
    }

    /** Member 1001 signs in through the splash (its saved refresh token), which loads the circle page and hands on to the main screen. */
    @Suppress("UNCHECKED_CAST")
    private fun startAsMember(): MainActivity {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        App.instance.writeByPrivateKey("rt", (server.state["accounts.byRefreshToken"] as Map<String, JsonObject>?)?.entries
            ?.first { it.value.get("userId").asInt == 1001 }?.key ?: "rt-1001")
        App.instance.writeByPrivateKey("rtts", 1L)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (next == null) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(splash as Activity).nextStartedActivity
        }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }
}
