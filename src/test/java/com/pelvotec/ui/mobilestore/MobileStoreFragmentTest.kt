package com.pelvotec.ui.mobilestore

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.promo.AdBannerListItem
import app.promo.FourActionItem
import app.promo.HeaderItem
import app.promo.HeartDiscoveryItem
import app.promo.ImageBannerItem
import app.promo.ImageTwoActionItem
import app.promo.ScrollingTextItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.circle.LifeCircleSeeMoreApiFragment
import com.pelvotec.ui.product.ProductFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class MobileStoreFragmentTest {

    /** The phone tab ends its feed with the store site's first two "智慧科技" articles. */
    @Test
    fun phoneTabShowsTheStoresTechArticles() {
        val (_, store) = phoneTab()
        val shown = texts(row(store, store.adapter.itemCount - 1))
        assertTrue("shows $shown", shown.containsAll(listOf("新機開箱", "本季旗艦手機重點整理", "耳機選購", "無線耳機怎麼挑")))
        assertFalse("週末去哪" in shown)
    }

    /**
     * The phone tab's sections (circle pages from the server) show as their rows in the tab's order (a signed-out
     * visitor gets the prepaid promos); a zone's product opens its page.
     */
    @Test
    fun phoneTabShowsItsSectionsAndTheirProductsOpen() {
        val (activity, store) = phoneTab()
        assertEquals(listOf(HeaderItem::class, FourActionItem::class, ImageTwoActionItem::class, AdBannerListItem::class, AdBannerListItem::class,
            ImageBannerItem::class, ScrollingTextItem::class, AdBannerListItem::class, AdBannerListItem::class, AdBannerListItem::class, HeartDiscoveryItem::class),
            store.adapter.items.map { it::class })
        assertEquals("新機預購領券", row(store, 0).findViewById<TextView>(R.id.btn_recommend).text.toString())
        assertEquals("新申辦優惠", (store.adapter.items[3] as AdBannerListItem).data.category_metadata!!.display_name)
        val zone = row(store, 1)
        assertEquals(listOf("手機", "平板", "配件", "福利品"), texts(zone))

        zone.findViewById<View>(R.id.image1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as ProductFragment
        assertEquals("手機", page.product!!.prod_name)
    }

    /** A section's "看更多" (新申辦優惠, a category the start's circle page doesn't hold) loads that category and lists its products. */
    @Test
    fun aSectionsSeeMoreListsItsCategory() {
        val (activity, store) = phoneTab()
        row(store, 3).findViewById<View>(R.id.more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as LifeCircleSeeMoreApiFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(listOf("攜碼購機送好禮"), (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView.findViewById<TextView>(R.id.tv_title).text.toString()
        })
    }

    /** Sections whose product list comes back empty (header, two-image, banner) show without a product instead of crashing. */
    @Test
    fun sectionsWithoutProductsStillShow() {
        val (_, store) = phoneTab()
        store.adapter.items = store.adapter.items.map {
            when (it) {
                is HeaderItem -> HeaderItem(it.data.copy(category_products = emptyList()))
                is ImageTwoActionItem -> ImageTwoActionItem(it.data.copy(category_products = emptyList()))
                is ImageBannerItem -> ImageBannerItem(it.data.copy(category_products = emptyList()))
                else -> it
            }
        }
        assertEquals("", row(store, 0).findViewById<TextView>(R.id.btn_recommend).text.toString())
        row(store, 2)
        row(store, 5)
    }

    /** A four-tile row bound again to a section of two products shows and opens only those two. */
    @Test
    fun aFourTileRowBoundAgainKeepsNothingOfItsLastSection() {
        val (_, store) = phoneTab()
        val list = store.binding.recyclerview
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }
        val zone = (store.adapter.items[1] as FourActionItem).data
        store.adapter.items = store.adapter.items.toMutableList()
            .also { it[1] = FourActionItem(zone.copy(category_products = zone.category_products!!.take(2))) }
        adapter.bindViewHolder(holder, 1)
        assertEquals(listOf("手機", "平板"), texts(holder.itemView))
        assertFalse(holder.itemView.findViewById<View>(R.id.image3).hasOnClickListeners())
    }

    /** The main screen (as the launcher hands on to it, nobody signed in) with its phone tab's feed loaded. */
    private fun phoneTab(): Pair<MainActivity, MobileStoreFragment> {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_phone
        val store = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MobileStoreFragment
        val deadline = System.currentTimeMillis() + 20_000
        while (store.adapter.items.none { it is HeartDiscoveryItem }) {
            assertTrue("no feed", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return activity to store
    }

    /** The feed's row at [position], made and bound by its adapter. */
    private fun row(store: MobileStoreFragment, position: Int): View {
        val list = store.binding.recyclerview
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
