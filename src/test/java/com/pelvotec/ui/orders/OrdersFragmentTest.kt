package com.pelvotec.ui.orders

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountStore
import app.analytics.TestAndroidKeyStore
import com.google.gson.Gson
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.retrofit.model.member.GetFridayDealOrdersResponse
import com.pelvotec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class OrdersFragmentTest {

    /** 訂單查詢's PRO360 tab opens the Pro360 orders: the service requests and, on the goods tab, the orders the server holds. */
    @Test
    fun pro360TabShowsTheServersRequestsAndOrders() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.addFragment(OrdersFragment())
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.order_pro360).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<Pro360Fragment>().single()

        val deadline = System.currentTimeMillis() + 20_000
        while (page.servicesAdapter.items.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(texts(page.binding!!.servicesList as RecyclerView).toString(), texts(page.binding!!.servicesList as RecyclerView).contains("居家清潔"))
        // The tabs name their lists, as the tracked tab labels do
        assertEquals(listOf("嚴選服務", "僱用專家"), listOf(page.binding!!.pro360Goods.text.toString(), page.binding!!.pro360Service.text.toString()))
        page.binding!!.pro360Goods.performClick()
        assertTrue(texts(page.binding!!.goodsList as RecyclerView).toString(), texts(page.binding!!.goodsList as RecyclerView).contains("冷氣清洗"))
    }

    /** 訂單查詢's e-store tab lists the orders the server holds for the member's stored number. */
    @Test
    fun eStoreTabShowsTheNumbersOrders() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AccountStore.saveMsisdn("0912345678")
        activity.addFragment(OrdersFragment())
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.order_estore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<EStoreOrderFragment>().single().binding!!.ordersRecyclerView as RecyclerView

        val deadline = System.currentTimeMillis() + 20_000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("最新訂單編號 EC20261101001", "Pixel 9 128GB", "物流人員配送中")))
        assertTrue(shown.toString(), shown.none { it.contains("EC20261202002") })
    }

    /** A further page of Friday orders is told to the list as rows inserted after the ones it holds. */
    @Test
    fun aFurtherFridayPageIsInsertedAfterTheRows() {
        val order = Gson().fromJson("{}", GetFridayDealOrdersResponse.Payload.Deal.Order::class.java)
        val adapter = FridayOrdersAdapter().apply { setList(listOf(order)) }
        val inserted = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        adapter.addList(listOf(order, order))
        assertEquals(listOf(1 to 2), inserted)
    }

    /** The rows' texts, each row bound as the list binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun texts(list: RecyclerView): List<String> {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).flatMap { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            texts(holder.itemView)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
