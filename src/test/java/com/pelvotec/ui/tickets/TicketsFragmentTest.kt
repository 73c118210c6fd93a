package com.pelvotec.ui.tickets

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.TestAndroidKeyStore
import app.tickets.TicketsAdapter
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.component.web.SuperWebViewClient
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.tickets.ContractResult
import app.tickets.LoadingState
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class TicketsFragmentTest {

    /**
     * A web page's opentickets link opens my tickets on the page it names (coffee); the three pages
     * show the server's usable coupons, birthday gifts and coffee vouchers (tickets.json), not the used ones.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun openticketsLinkShowsTheServersCouponsGiftsAndCoffee() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(SuperWebViewClient(activity).shouldOverrideUrlLoading(null, "https://portal.example/app?opentickets=coffee"))
        // The hand-over reaches the app's tracker as an open event from the web.
        val open = App.instance.dispatched.last { it["type"] == "open_app" }
        assertEquals("web-to-app", open["source"])
        assertEquals("https://portal.example/app?opentickets=coffee", open["url_link"])
        shadowOf(Looper.getMainLooper()).idle()
        val tickets = top(activity) as TicketsFragment
        val wanted = listOf("Cake 20% off", "Bookshop NT\$100 voucher", "Birthday movie ticket", "Americano 5 cups", "Latte 2 cups")
        var shown = emptyList<String>()
        waitFor {
            shown = shownTexts(tickets.requireView())
            shown.containsAll(wanted)
        }
        assertEquals(2, tickets.binding!!.viewPager.currentItem)
        assertEquals(listOf("優惠券", "生日禮", "咖啡寄杯"), (0 until 3).map { tickets.binding!!.tabLayout.getTabAt(it)!!.text.toString() })
        assertFalse(shown.contains("Free cookie"))
        assertFalse(shown.contains("Birthday cake 2025"))
        // The pages have their items, so no page shows its empty words.
        assertFalse(shown.any { it.startsWith("沒有任何優惠券") || it.startsWith("目前沒有生日禮") || it.startsWith("現在買馬上喝") })
        // On a phone's screen the coffee page's 我要買咖啡 lies below its list, with room.
        tickets.requireView().requestLayout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val coffee = (tickets.binding!!.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView
        val buy = coffee.findViewById<TextView>(R.id.btn_more)
        assertTrue(buy.isShown && buy.height > 0 && buy.text.toString() == "我要買咖啡")
    }

    /** A new order picked from the coupon page's sort button reloads the coupons under that order; the birthday page keeps its gifts. */
    @Test
    fun aSortOrderReloadsTheCouponsAndLeavesTheBirthdayGifts() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ticketsRow(activity, "") { it.findViewById<View>(R.id.filter) != null }.findViewById<View>(R.id.filter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        val tickets = top(activity) as TicketsFragment
        val pages = tickets.binding!!.viewPager.adapter as TicketsAdapter
        var shown = emptyList<String>()
        waitFor {
            shown = shownTexts(tickets.requireView())
            !pages.voucherSectionExpanded && shown.contains("到期日近到遠")
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("Cake 20% off", "Bookshop NT\$100 voucher")))
        assertEquals(listOf("Birthday movie ticket"), pages.birthdayItems.map { it.ecoupon_name })
    }

    /**
     * A coupon pinned from its more-menu leads the coupon page with the pin icon, and the pin is kept;
     * unpinned, the coupons reload without it and the birthday page keeps its gifts.
     */
    @Test
    fun aPinnedCouponLeadsTheListAndUnpinningReloadsIt() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var pages = moreMenu(activity, "Bookshop NT\$100 voucher")
        waitFor { pages.vouchers.getOrNull(1)?.ecoupon_name == "Bookshop NT\$100 voucher" }
        assertTrue(pages.vouchers[1].isStick)
        assertEquals("[\"EC-2\"]", activity.getSharedPreferences("SharedPreferencesUtil", 0).getString("ktsd", null))

        pages = moreMenu(activity, "Bookshop NT\$100 voucher")
        waitFor { !pages.voucherSectionExpanded && pages.vouchers.size > 2 && pages.vouchers.none { it.isStick } }
        assertEquals("[]", activity.getSharedPreferences("SharedPreferencesUtil", 0).getString("ktsd", null))
        assertEquals(listOf("Birthday movie ticket"), pages.birthdayItems.map { it.ecoupon_name })
    }

    companion object {
        fun top(activity: MainActivity): Fragment =
            activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

        /** Lays the screen out at a phone's size and gives every text it shows, pages and inner lists included. */
        fun shownTexts(root: View): List<String> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 6000)
            return texts(root)
        }

        private fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }

        /** Opens my tickets on the page [tab] names as a web page's link does, and gives the first row of the pages' lists that [matches]. */
        fun ticketsRow(activity: MainActivity, tab: String, matches: (View) -> Boolean): View {
            SuperWebViewClient(activity).shouldOverrideUrlLoading(null, "https://portal.example/app?opentickets=$tab")
            shadowOf(Looper.getMainLooper()).idle()
            val tickets = top(activity) as TicketsFragment
            // The three pages' lists arrive in any order, and each arrival rebinds the pages: the row is taken once all are in.
            val lists = listOf(tickets.viewModel.loadState, tickets.viewModel.extraState, tickets.viewModel.voucherList)
            waitFor {
                shownTexts(tickets.requireView())
                row(tickets.requireView(), matches) != null && lists.none { it.value == null || it.value === LoadingState || it.value === ContractResult.Loading }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shownTexts(tickets.requireView())
            return row(tickets.requireView(), matches)!!
        }

        /** Opens my tickets on the coffee page and taps the voucher [name]'s card open, as a member does to reach its buttons; gives its row. */
        fun openedVoucher(activity: MainActivity, name: String): View {
            val row = ticketsRow(activity, "coffee") { it.findViewById<TextView>(R.id.voucher_title)?.text == name }
            row.findViewById<View>(R.id.voucher_layout).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shownTexts(top(activity).requireView())
            return row
        }

        private fun row(view: View, matches: (View) -> Boolean): View? {
            if (view.parent is RecyclerView && (view.parent as View).parent !is ViewPager2 && matches(view)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) row(view.getChildAt(i), matches)?.let { return it }
            return null
        }

        /** Opens my tickets, taps the more-menu of the coupon [name] and its one entry (pin or unpin); gives the pages. */
        private fun moreMenu(activity: MainActivity, name: String): TicketsAdapter {
            ticketsRow(activity, "") { it.findViewById<TextView>(R.id.ticket_title)?.text == name }.findViewById<View>(R.id.ic_more).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val entries = listViews(shadowOf(activity.application).latestPopupWindow.contentView).single()
            entries.performItemClick(entries.getChildAt(0), 0, 0L)
            shadowOf(Looper.getMainLooper()).idle()
            return (top(activity) as TicketsFragment).binding!!.viewPager.adapter as TicketsAdapter
        }

        private fun listViews(view: View): List<ListView> = when (view) {
            is ListView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { listViews(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun waitFor(condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (!condition()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
    }
}
