package com.pelvotec.ui.mycontract

import android.os.Looper
import android.view.View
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
class MyContractFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /** The contract page lists the member's main contract from the server (name, period, rate limit); the added contract stays off it. */
    @Test
    fun showsTheMainContractFromTheServer() {
        val activity = startMain()
        signIn()
        // The home tab loads the member's account data (bill, contracts) that the page reads.
        activity.selectBottomTab(0, false)
        AppUtils.addFragment(activity, MyContractFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as MyContractFragment
        val list = page.binding!!.contractList
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(1, adapter.itemCount)
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        assertEquals("5G 精選 999 專案", row.findViewById<TextView>(R.id.my_contract).text.toString())
        assertEquals("2025/07/01 - 2027/06/30", row.findViewById<TextView>(R.id.contract_duration).text.toString())
        assertEquals("999", row.findViewById<TextView>(R.id.price_limit).text.toString())
    }

    /** The added-contract tab lists the member's added (C) contracts from the server, with their period. */
    @Test
    fun theAddedTabListsTheAddedContracts() {
        val activity = startMain()
        signIn()
        activity.selectBottomTab(0, false)
        AppUtils.addFragment(activity, MyContractFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as MyContractFragment
        page.binding!!.secondTab.performClick()
        assertEquals(View.VISIBLE, page.binding!!.secondTabLayout.visibility)
        val list = page.binding!!.contractRecycler
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        assertEquals(1, adapter.itemCount)
        assertEquals("影音加值服務", row.findViewById<TextView>(R.id.added_contract_title).text.toString())
        assertEquals("2026/01/01 - 2026/12/31", row.findViewById<TextView>(R.id.added_contract_duration).text.toString())
    }
}
