package com.pelvotec.ui.life

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import app.config.addFragment
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.torrolio.TorroLioThirtyExpireFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import testsupport.tapAsTouch
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LifeRedeemFragmentTest {

    /** The expiring-coins page's "redeem now" opens the redeem page, which lists the server's coin-redeem products. */
    @Test
    fun redeemNowListsTheCoinRedeemProducts() {
        val redeem = openRedeem()
        val lists = listOf(R.id.vip_recyclerView, R.id.curation_recyclerView, R.id.increase_recyclerView)
            .map { redeem.requireView().findViewById<RecyclerView>(it) }
        var shown: RecyclerView? = null
        waitFor { shown = lists.firstOrNull { it.visibility == View.VISIBLE && (it.adapter?.itemCount ?: 0) > 0 }; shown != null }
        val cards = cards(shown!!)
        assertEquals(listOf("中杯拿鐵", "電影票"), cards.map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        assertTrue(texts(cards[0]).contains("60"))
        assertTrue(texts(cards[1]).containsAll(listOf("99元", "150")))
    }

    /**
     * The redeem page's tabs: it opens on the coin-redeem tab, marked and showing the redeem section; the
     * double-discount tab then shows the server's promotion section, marked in its place. On a phone the tabs
     * stay above the list and take a finger's tap.
     */
    @Test
    fun eachTabShowsItsOwnSection() {
        val page = openRedeem().requireView()
        val coinTab = page.findViewById<TextView>(R.id.coin_redeem)
        val doubleTab = page.findViewById<TextView>(R.id.double_increase)

        assertEquals(listOf("中杯拿鐵", "電影票"), titles(page.findViewById(R.id.curation_recyclerView)))
        assertEquals(false to true, coinTab.isEnabled to doubleTab.isEnabled)
        assertEquals("兩倍放大折", doubleTab.text.toString())

        tapAsTouch(doubleTab)
        assertEquals(listOf("餐廳折價券"), titles(page.findViewById(R.id.increase_recyclerView)))
        assertEquals(true to false, coinTab.isEnabled to doubleTab.isEnabled)
        assertEquals(View.GONE, page.findViewById<View>(R.id.curation_recyclerView).visibility)
        assertTrue(page.findViewById<View>(R.id.increase_recyclerView).height > 0)
    }

    /** A VIP member's page opens on the VIP tab with the server's VIP products; the member can leave it for the coin tab and come back to them. */
    @Test
    fun aVipMemberComesBackToTheVipTab() {
        try {
            val page = openRedeem("VIP1").requireView()
            val vipTab = page.findViewById<TextView>(R.id.vip_redeem)
            val coinTab = page.findViewById<TextView>(R.id.coin_redeem)
            val vipList = page.findViewById<RecyclerView>(R.id.vip_recyclerView)
            assertEquals(false to true, vipTab.isEnabled to coinTab.isEnabled)
            assertEquals(listOf("貴賓休息室體驗", "精品咖啡禮盒"), titles(vipList))
            tapAsTouch(coinTab)
            assertEquals(true to false, vipTab.isEnabled to coinTab.isEnabled)
            assertEquals(listOf("中杯拿鐵", "電影票"), titles(page.findViewById(R.id.curation_recyclerView)))
            tapAsTouch(vipTab)
            assertEquals(false to true, vipTab.isEnabled to coinTab.isEnabled)
            assertEquals(listOf("貴賓休息室體驗", "精品咖啡禮盒"), titles(vipList))
            assertTrue(vipList.height > 0)
        } finally {
            SessionState.memberLevel = ""
        }
    }

    /** The coin filter (the server's filters of the redeem section): "100幣以下" keeps the products of at most 100 coins and counts them. */
    @Test
    fun theCoinFilterNarrowsTheRedeemProducts() {
        val redeem = openRedeem()
        val list = redeem.requireView().findViewById<RecyclerView>(R.id.curation_recyclerView)
        assertEquals(2, titles(list).size)
        waitFor { redeem.viewModel?.loading?.value != null }

        val filter = redeem.requireView().findViewById<TextView>(R.id.filter)
        assertEquals("商品篩選", filter.text.toString())
        tapAsTouch(filter)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("中杯拿鐵"), titles(list))
        assertEquals("商品篩選(1)", filter.text.toString())
    }

    /**
     * The redeem page, opened by the expiring-coins page's "redeem now" as a member of [memberLevel] does. The level
     * is set as the page opens, which reads it once: a member-level load of an earlier test may still write it.
     */
    private fun openRedeem(memberLevel: String = ""): LifeRedeemFragment {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.addFragment(TorroLioThirtyExpireFragment())
        shadowOf(Looper.getMainLooper()).idle()
        SessionState.memberLevel = memberLevel
        (top(activity) as TorroLioThirtyExpireFragment).binding!!.btnExchange.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return top(activity) as LifeRedeemFragment
    }

    /** The product names of [list] once it shows. */
    private fun titles(list: RecyclerView): List<String> {
        waitFor { list.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) > 0 }
        return cards(list).map { it.findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun cards(list: RecyclerView): List<View> {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    private fun top(activity: MainActivity) = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
