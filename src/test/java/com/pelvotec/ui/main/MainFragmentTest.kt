package com.pelvotec.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.LoginManager
import app.auth.LoginMode
import app.home.LogoutHeader
import app.home.NoneFETHeader
import app.home.PostpaidBill
import app.home.PostpaidContract
import app.home.PostpaidFlow
import app.home.PrepaidHeader
import app.home.TelecomService
import app.life.ProductList
import app.config.ServiceType
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.circle.LifeCircleSeeMoreFragment
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.mycontract.MyContractFragment
import com.pelvotec.ui.product.ProductFragment
import com.pelvotec.ui.web.WebFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.pelvotec.ui.main.TelecomTestSupport.startMain
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.row
import com.pelvotec.ui.main.TelecomTestSupport.waitFor
import com.pelvotec.ui.main.TelecomTestSupport.top
import server.TestMembers
import testsupport.launchMain

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    @After
    fun signOut() {
        TelecomTestSupport.signOut()
        AppProperty.devMode = false
        LoginManager.logout(false)
    }

    /**
     * The signed-in member's telecom tab shows the server's bill (amount due, pay button), main contract (name,
     * end date) and use (data available, yesterday's call minutes); the bill card's detail button opens that bill's
     * detail page.
     */
    @Test
    fun showsTheMembersBillAndContractAndOpensTheBill() {
        val activity = startMain()
        signIn()
        activity.selectBottomTab(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        val adapter = tab.serviceAdapter
        waitFor { adapter.items.any { it is PostpaidBill && !it.showLoading } }
        val list = tab.binding!!.list
        val bill = row(list, adapter.items.indexOfFirst { it is PostpaidBill })
        assertEquals("NT$1,199", bill.findViewById<TextView>(R.id.textBillAmount).text.toString())
        assertEquals("最新應繳金額", bill.findViewById<TextView>(R.id.textBillPayment).text.toString())
        assertEquals("前往繳費", bill.findViewById<TextView>(R.id.btnPayMy).text.toString())
        val contract = row(list, adapter.items.indexOfFirst { it is PostpaidContract })
        assertEquals("5G 精選 999 專案", contract.findViewById<TextView>(R.id.textContractTitle).text.toString())
        assertEquals("主約到期2027/06/30", contract.findViewById<TextView>(R.id.textContractDate).text.toString())
        waitFor { adapter.items.any { it is PostpaidFlow && !it.showLoading } }
        val usage = row(list, adapter.items.indexOfFirst { it is PostpaidFlow })
        assertEquals("可用流量 20.0GB", usage.findViewById<TextView>(R.id.young_total_usage).text.toString())
        assertEquals(listOf("2分", "10分", "1分"),
            listOf(R.id.converseOutside, R.id.converseInside, R.id.converseLocal).map { usage.findViewById<TextView>(it).text.toString() })

        bill.findViewById<TextView>(R.id.btnBillInfo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }
        assertTrue(page is BillFragment)
        assertEquals("INV-2612", page.arguments!!.getString("INVOICE_ID"))
    }

    /**
     * The cards' buttons open the pages they name: the contract card's detail the contract page, the usage card's
     * real-time usage its web page, its fraud-guard report the React report page (no report link from the app config).
     */
    @Test
    fun theCardsButtonsOpenTheirPages() {
        val activity = startMain()
        signIn()
        activity.selectBottomTab(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        val items = tab.serviceAdapter
        waitFor { items.items.any { it is PostpaidContract && !it.showLoading } && items.items.any { it is PostpaidFlow && !it.showLoading } }
        val list = tab.binding!!.list
        val contract = row(list, items.items.indexOfFirst { it is PostpaidContract })
        val usage = row(list, items.items.indexOfFirst { it is PostpaidFlow })

        contract.findViewById<TextView>(R.id.btnContractInfo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is MyContractFragment })

        usage.findViewById<TextView>(R.id.btn_unpaid_bill).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val web = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }
        assertTrue(web is WebFragment)
        assertEquals(ServiceType.USED_BYTES_QUERY.url, web.arguments!!.getString("URL"))

        usage.findViewById<TextView>(R.id.text_guard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val report = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }
        assertTrue(report is ReactContainerFragment)
        assertTrue(report.arguments!!.keySet().map { report.arguments!!.get(it) }.contains("NetworkSecurity"))
    }

    /** Signed out, the telecom tab shows only the log-in row (with the app's version); its log-in button opens the log-in screen. */
    @Test
    fun signedOutItOffersTheLogIn() {
        val activity = startMain()
        activity.selectBottomTab(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        waitFor { tab.serviceAdapter.itemCount > 0 }
        assertEquals(listOf(LogoutHeader()), tab.serviceAdapter.items)
        val login = row(tab.binding!!.list, 0)
        assertEquals("版本 7.17.0", login.findViewById<TextView>(R.id.version_tv).text.toString())

        login.findViewById<TextView>(R.id.login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * A postpaid member with a plan (member 1001: light L1, rent 999) sees the service grid and, of the plan products
     * row, the products whose filter the plan meets or that have none, as cards with their names and prices; a card
     * opens its product's page; the grid's 更多資費方案 opens the row's see-more page with the same products.
     */
    @Test
    fun aMemberWithAPlanSeesThePlansProductsAndTheServices() {
        val tab = loadedTab()
        val rows = tab.serviceAdapter.items
        val plans = listOf("5G 999 續約禮", "全用戶加購")
        assertEquals(plans, rows.filterIsInstance<ProductList>().single().data.category_products!!.map { it?.prod_name })
        val cards = row(tab.binding!!.list, rows.indexOfFirst { it is ProductList }).findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("5G 999 續約禮 999元", "全用戶加購 199元"), (0 until cards.adapter!!.itemCount).map { row(cards, it) }
            .map { it.findViewById<TextView>(R.id.tv_title).text.toString() + " " + it.findViewById<TextView>(R.id.tv_price).text })
        row(cards, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("5G 999 續約禮", (top(tab.requireActivity() as com.pelvotec.ui.MainActivity) as ProductFragment).product!!.prod_name)
        val grid = row(tab.binding!!.list, rows.indexOfFirst { it is TelecomService }).findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("帳單查詢", "加值服務", "更多資費方案"), (0 until grid.adapter!!.itemCount).map { row(grid, it).findViewById<TextView>(R.id.textView).text.toString() })

        row(grid, 2).findViewById<View>(R.id.imageView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val more = top(tab.requireActivity() as com.pelvotec.ui.MainActivity) as LifeCircleSeeMoreFragment
        assertEquals(plans, more.items.single().category_products!!.map { it?.prod_name })
    }

    /** Pulled down, the telecom tab reloads its rows and then ends its refresh. */
    @Test
    fun pullingTheTabReloadsIt() {
        val tab = loadedTab()
        tab.serviceAdapter.items = emptyList()
        val content = tab.binding!!.content

        content.autoRefresh()
        waitFor { tab.serviceAdapter.items.any { it is PostpaidBill && !it.showLoading } && content.state == RefreshState.None }
    }

    /** The postpaid usage ring counts its taps: the 17th turns the developer mode on, which a toast tells. */
    @Test
    fun theUsageRingsSeventeenthTapTurnsOnTheDeveloperMode() {
        val tab = loadedTab()
        val usage = row(tab.binding!!.list, tab.serviceAdapter.items.indexOfFirst { it is PostpaidFlow })
        val ring = listOf(R.id.icCircleProgress, R.id.ic_young_progress).map { usage.findViewById<View>(it) }.single { shadowOf(it).onClickListener != null }
        tapSeventeenTimes(ring)
    }

    /** The prepaid header's data ring (member 1002) does the same. */
    @Test
    fun thePrepaidDataRingsSeventeenthTapTurnsOnTheDeveloperMode() {
        val activity = startMain()
        signIn(1002)
        activity.selectBottomTab(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        waitFor { tab.serviceAdapter.items.any { it is PrepaidHeader } }
        tapSeventeenTimes(row(tab.binding!!.list, tab.serviceAdapter.items.indexOfFirst { it is PrepaidHeader }).findViewById(R.id.lottie_data))
    }

    /**
     * From the launcher, a member who is no subscriber (1003): the telecom tab shows the served header's banner,
     * video and curation rows; the banner opens its page.
     */
    @Test
    fun aNonSubscribersTabShowsTheServedHeader() {
        LoginManager.saveTokens(1800, TestMembers.signIn(1003), "", "")
        // The profile a log-in stores (the start reloads it only in the background).
        runBlocking { LoginManager.fetchProfile(LoginMode.AutoLogin) }
        val activity = launchMain()
        activity.selectBottomTab(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        waitFor { tab.serviceAdapter.items.any { it is NoneFETHeader } }
        val header = row(tab.binding!!.list, tab.serviceAdapter.items.indexOfFirst { it is NoneFETHeader }).findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf(2, 0, 1), (0 until header.adapter!!.itemCount).map { header.adapter!!.getItemViewType(it) })
        assertEquals("新申辦優惠", row(header, 2).findViewById<TextView>(R.id.title).text.toString())
        row(header, 0).findViewById<View>(R.id.img).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://www.pelvotec.example/join/port-in", (top(activity) as WebFragment).url)
    }

    private fun tapSeventeenTimes(ring: View) {
        repeat(16) { ring.performClick() }
        assertFalse(AppProperty.devMode || ShadowToast.showedToast("FET!FET!"))
        ring.performClick()
        assertTrue(AppProperty.devMode && ShadowToast.showedToast("FET!FET!"))
    }

    /** Member 1001's telecom tab once its rows (bill, contract, usage, services, the plan's products) have loaded. */
    private fun loadedTab(): MainFragment {
        val activity = startMain()
        signIn()
        activity.selectBottomTab(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        val rows = { tab.serviceAdapter.items }
        waitFor {
            rows().any { it is PostpaidBill && !it.showLoading } && rows().any { it is PostpaidContract && !it.showLoading } &&
                rows().any { it is PostpaidFlow && !it.showLoading } && rows().any { it is TelecomService && it.data != null } && rows().any { it is ProductList }
        }
        return tab
    }
}
