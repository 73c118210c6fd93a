package com.pelvotec.ui.mycontract

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.AppUtils
import com.pelvotec.R
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.main.TelecomTestSupport.row
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.startMain
import com.pelvotec.ui.main.TelecomTestSupport.top
import com.pelvotec.ui.main.TelecomTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyContractDiscountFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /** The main contract's discount button opens its discount detail: the masked number, the server's contract and period, and the no-discount notice. */
    @Test
    fun theDiscountButtonShowsTheContractsDiscounts() {
        val activity = startMain()
        signIn()
        activity.selectBottomTab(0, false)
        AppUtils.addFragment(activity, MyContractFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val contracts = (top(activity) as MyContractFragment).binding!!.contractList
        waitFor { (contracts.adapter?.itemCount ?: 0) > 0 }
        val button = row(contracts, 0).findViewById<TextView>(R.id.discount_detail_btn)
        assertEquals("折扣詳情", button.text.toString())
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = top(activity) as MyContractDiscountFragment
        waitFor { (page.binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
        assertEquals("0912 *** 678", page.binding.msisdnText.text.toString())
        val texts = texts(row(page.binding.recyclerView, 0))
        assertTrue(texts.toString(), texts.containsAll(listOf("5G 精選 999 專案", "2025/07/01 - 2027/06/30", "目前您的合約無折扣內容")))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
