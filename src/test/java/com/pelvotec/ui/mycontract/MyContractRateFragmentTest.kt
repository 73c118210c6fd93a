package com.pelvotec.ui.mycontract

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils
import com.pelvotec.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.main.TelecomTestSupport.startMain
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.waitFor

@RunWith(RobolectricTestRunner::class)
class MyContractRateFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /** The main contract's rate-detail button opens the rate page, which lists the server's details of the contract's offers, discounts first, then voice rates. */
    @Test
    fun rateDetailListsTheContractsOffersFromTheServer() {
        val activity = startMain()
        signIn()
        activity.selectBottomTab(0, false)
        AppUtils.addFragment(activity, MyContractFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val contracts = (activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as MyContractFragment).binding!!.contractList
        waitFor { (contracts.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val contractAdapter = contracts.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = contractAdapter.createViewHolder(contracts, contractAdapter.getItemViewType(0)).also { contractAdapter.bindViewHolder(it, 0) }.itemView
        assertEquals("費率詳情", row.findViewById<TextView>(R.id.rate_detail_btn).text.toString())
        row.findViewById<TextView>(R.id.rate_detail_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as MyContractRateFragment
        val list = page.binding!!.rateRecyclerview
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val groups = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(2, groups.itemCount)
        val rows = (0 until 2).map { i -> groups.createViewHolder(list, 0).also { groups.bindViewHolder(it, i) }.itemView }
        assertEquals(listOf("每月優惠", "語音費率(元/秒)"), rows.map { it.findViewById<TextView>(R.id.header_text).text.toString() })
        val discounts = rows[0].findViewById<RecyclerView>(R.id.rate_sub_recycler)
        @Suppress("UNCHECKED_CAST")
        val items = discounts.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val item = items.createViewHolder(discounts, 0).also { items.bindViewHolder(it, 0) }.itemView
        assertEquals("月租折抵", item.findViewById<TextView>(R.id.item_title_text).text.toString())
        assertEquals("每月折抵 100 元", item.findViewById<TextView>(R.id.item_content_text).text.toString())
    }
}
