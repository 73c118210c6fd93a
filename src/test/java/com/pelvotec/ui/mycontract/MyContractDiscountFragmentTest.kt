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
        val row = row(contracts, 0)
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        row.layout(0, 0, row.measuredWidth, row.measuredHeight)
        val button = row.findViewById<TextView>(R.id.discount_detail_btn)
        assertEquals("折扣詳情", button.text.toString())
        // The detail buttons stand apart, below the contract's period and above the hint.
        val (rate, period, hint) = listOf(R.id.rate_detail_btn, R.id.contract_duration, R.id.hint_text).map { row.findViewById<View>(it) }
        assertTrue(button.height > 0 && button.top >= period.bottom && rate.top == button.top && rate.left > button.left && hint.top >= button.bottom)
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
