package com.pelvotec.ui.circle

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.SessionState
import app.config.addFragment
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.life.LifeRedeemFragment
import com.pelvotec.ui.torrolio.TorroLioThirtyExpireFragment
import com.pelvotec.ui.torrolio.signedIn
import com.pelvotec.ui.torrolio.top
import com.pelvotec.ui.torrolio.waitFor
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ConfirmPageFragmentTest {

    /**
     * A partner brand of the redeem page asks the member first to accept the partner's data-sharing page
     * (the server's text); accepting it is kept at the server and opens the partner's page.
     */
    @Test
    fun partnerBrandAsksConsentThenOpensThePartner() {
        val activity = signedIn()
        val coffee = brand(activity, 0)
        assertEquals("好咖啡", coffee.findViewById<TextView>(R.id.brand_text).text.toString())
        coffee.performClick()
        waitFor { top(activity) is ConfirmPageFragment }
        val confirm = top(activity) as ConfirmPageFragment
        assertEquals("<p>好咖啡將取得您的手機號碼以兌換商品</p>", confirm.requireArguments().getString("CONFIRM_HTML"))
        assertEquals("同意並繼續", confirm.binding!!.confirm.text.toString())

        confirm.binding!!.confirm.performClick()
        waitFor { top(activity) !is ConfirmPageFragment && top(activity) !is LifeRedeemFragment }
        assertEquals("https://coffee.example/redeem", top(activity).requireArguments().getString("URL"))
        assertTrue(accepted().contains("1001 goodcoffee"))
    }

    /** A brand whose page the member already accepted (as the server keeps it), and one without a page, open the partner at once. */
    @Test
    fun acceptedOrConsentFreeBrandsOpenAtOnce() {
        val activity = signedIn()
        accepted().add("1001 goodcoffee")
        for ((index, url) in listOf(0 to "https://coffee.example/redeem", 1 to "https://books.example/redeem")) {
            brand(activity, index).performClick()
            waitFor { top(activity).arguments?.getString("URL") == url }
            assertTrue(activity.supportFragmentManager.fragments.none { it is ConfirmPageFragment })
        }
    }

    /**
     * A life-tab product whose partner asks consent (enable_confirm_page) shows the partner's page to accept
     * (confirmStatus of the stub server); once accepted, the product's page opens.
     */
    @Test
    fun partnerProductAsksConsentThenOpensItsPage() {
        val activity = signedIn()
        val grid = (activity.supportFragmentManager.findFragmentById(R.id.container) as LifeFragment).binding!!.recyclerView
        waitFor { (grid.adapter?.itemCount ?: 0) > 2 }
        @Suppress("UNCHECKED_CAST")
        val adapter = grid.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.createViewHolder(grid, adapter.getItemViewType(2)).also { adapter.bindViewHolder(it, 2) }.itemView.performClick()
        val shown = { activity.supportFragmentManager.fragments.lastOrNull { it.id == R.id.full_container } }
        waitFor { shown() is ConfirmPageFragment }
        assertEquals("<p>好咖啡將取得您的手機號碼以兌換商品</p>", shown()!!.requireArguments().getString("CONFIRM_HTML"))

        (shown() as ConfirmPageFragment).binding!!.confirm.performClick()
        waitFor { shown()?.arguments?.getString("URL") == "https://coffee.example/order" }
        assertTrue(accepted().contains("1001 goodcoffee"))
    }

    /** The redeem page's partner brand at [index], as its "特選品牌" tab shows it; the page is opened from the expiring-coins page. */
    private fun brand(activity: MainActivity, index: Int): android.view.View {
        if (activity.supportFragmentManager.fragments.none { it is LifeRedeemFragment }) {
            activity.addFragment(TorroLioThirtyExpireFragment())
            shadowOf(Looper.getMainLooper()).idle()
            (top(activity) as TorroLioThirtyExpireFragment).binding!!.btnExchange.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val redeem = activity.supportFragmentManager.fragments.filterIsInstance<LifeRedeemFragment>().single()
        val brands = redeem.requireView().findViewById<RecyclerView>(R.id.category_recyclerview)
        waitFor { (brands.adapter?.itemCount ?: 0) > 0 }
        redeem.requireView().findViewById<TextView>(R.id.partner_categories).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val adapter = brands.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(brands, 0).also { adapter.bindViewHolder(it, index) }.itemView
    }

    /** The partners' data-sharing pages the server keeps as accepted ("userId partnerPrefix"). */
    @Suppress("UNCHECKED_CAST")
    private fun accepted() = StubServer.start().state.computeIfAbsent("coins.confirmedPartners") { ConcurrentHashMap.newKeySet<String>() } as MutableSet<String>

    @After
    fun signOut() {
        SessionState.accessToken = ""
        accepted().clear()
    }
}
