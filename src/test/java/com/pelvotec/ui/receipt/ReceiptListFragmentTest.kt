package com.pelvotec.ui.receipt

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config.SessionState
import app.receipt.ReceiptItemViewHolder
import app.receipt.TitleViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ReceiptListFragmentTest : ReceiptScreenSupport() {

    /**
     * The signed-in carrier's records (the home menu's first entry) list the current period's
     * receipts from the server with their count and total; a row opens its detail (seller, date,
     * number, amount, items), and a charity unit picked and confirmed there donates it at the server.
     */
    @Test
    fun theRecordsListTheCarriersReceiptsAndADetailDonatesOne() {
        val list = openRecords()
        assertEquals("可惜，本期無中獎發票", list.binding!!.resultText.text.toString())
        val rows = rows(list)
        assertEquals(listOf("未中獎發票", "Corner Coffee", "City Books"), rows.map { title(it) })
        assertEquals("2", list.binding!!.receiptTotalNumber.text.toString())
        assertEquals("$680", list.binding!!.receiptTotalPrice.text.toString())

        rows[2].itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The row shows its detail in the tabs' container (AppUtils.showFragment).
        val detail = list.parentFragmentManager.fragments.filterIsInstance<ReceiptDetailFragment>().single()
        waitFor { detail.binding.sellerNameText.text.isNotEmpty() && detail.binding.donateSpinner.adapter?.count == 3 }
        val shown = detail.binding
        assertEquals("City Books", shown.sellerNameText.text.toString())
        assertEquals(list.receiptListAdapter.items[2].receipt!!.invoiceDate!!.replace('/', '-'), shown.dateText.text.toString())
        assertEquals("CD87654321", shown.invoiceNumberText.text.toString())
        assertEquals("$560", shown.amountText.text.toString())
        assertEquals(2, shown.detailsList.adapter!!.itemCount)

        // The spinner's third row is the second unit; its confirm sheet donates the receipt.
        assertEquals("Mountain Animal Rescue", shown.donateSpinner.adapter.getItem(2))
        shown.donateSpinner.onItemSelectedListener!!.onItemSelected(shown.donateSpinner, shown.donateSpinner, 2, 2L)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { donated()["CD87654321"] != null }
        assertEquals("919", donated()["CD87654321"])
    }

    /**
     * The arrows step a whole period: back to the one before (its winning receipt under the winning
     * header, the forward arrow shown), forward to the current one again (the forward arrow hidden),
     * and back to the earliest, three periods back.
     */
    @Test
    fun theArrowsStepAPeriodAtATime() {
        val list = openRecords()
        val shown = list.binding!!
        val current = shown.monthLabel.text.toString()
        assertEquals(View.GONE, shown.nextPeriod.visibility)

        shown.lastPeriod.performClick()
        waitFor { rows(list).map { title(it) } == listOf("中獎發票", "Night Market") }
        assertEquals("恭喜中獎，總共 1 張", shown.resultText.text.toString())
        assertEquals(View.VISIBLE, (rows(list)[1] as ReceiptItemViewHolder).winningHintIcon.visibility)
        assertEquals(View.VISIBLE, shown.nextPeriod.visibility)
        assertTrue(shown.monthLabel.text.toString() != current)

        shown.nextPeriod.performClick()
        waitFor { rows(list).map { title(it) } == listOf("未中獎發票", "Corner Coffee", "City Books") }
        assertEquals(current, shown.monthLabel.text.toString())
        assertEquals(View.GONE, shown.nextPeriod.visibility)

        // Two periods back the carrier has no receipt: the empty hint and zero totals; three back is
        // the earliest, where the back arrow hides.
        shown.lastPeriod.performClick()
        waitFor { rows(list).map { title(it) } == listOf("中獎發票", "Night Market") }
        shown.lastPeriod.performClick()
        waitFor { list.viewModel.id.value == -4 && list.binding!!.progressDialog.root.visibility == View.GONE && list.receiptListAdapter.itemCount == 0 }
        assertEquals(View.VISIBLE, shown.noReceiptHint.visibility)
        assertEquals(listOf("0", "$0"), listOf(shown.receiptTotalNumber.text.toString(), shown.receiptTotalPrice.text.toString()))
        shown.lastPeriod.performClick()
        waitFor { list.viewModel.id.value == -6 }
        assertEquals(View.GONE, shown.lastPeriod.visibility)
    }

    /** A winning receipt's row opens its detail with the winning badge and the prize the server's winning list gives. */
    @Test
    fun aWinningReceiptsDetailShowsItsPrize() {
        val list = openRecords()
        list.binding!!.lastPeriod.performClick()
        waitFor { rows(list).map { title(it) } == listOf("中獎發票", "Night Market") }
        rows(list)[1].itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = list.parentFragmentManager.fragments.filterIsInstance<ReceiptDetailFragment>().single()
        waitFor { detail.binding.sellerNameText.text.isNotEmpty() }
        assertEquals("Night Market", detail.binding.sellerNameText.text.toString())
        assertEquals(View.VISIBLE, detail.binding.badgeImage.visibility)
        assertEquals(View.VISIBLE, detail.binding.winningAmountText.visibility)
        assertEquals("$200", detail.binding.winningAmountText.text.toString())
    }

    /**
     * A period the server refuses (the member's session gone: 401) leaves no stale rows: the toast
     * tells the fixed error, and the result, rows, totals and empty hint are cleared.
     */
    @Test
    fun aRefusedPeriodClearsTheListAndSaysSo() {
        val list = openRecords()
        SessionState.accessToken = ""
        list.binding!!.lastPeriod.performClick()
        waitFor { list.receiptListAdapter.itemCount == 0 && list.binding!!.progressDialog.root.visibility == View.GONE }
        assertEquals("財政部資料檢核異常或系統繁忙，請重新輸入或稍後再試，謝謝", ShadowToast.getTextOfLatestToast())
        val shown = list.binding!!
        assertEquals(listOf("", "", ""), listOf(shown.resultText, shown.receiptTotalNumber, shown.receiptTotalPrice).map { it.text.toString() })
        assertEquals(View.GONE, shown.noReceiptHint.visibility)
    }

    /** Signs the member's carrier in at the server and opens its records from the e-invoice home's menu. */
    private fun openRecords(): ReceiptListFragment {
        val activity = startSignedIn()
        // Only the carrier's receipts: none the scan test saved.
        @Suppress("UNCHECKED_CAST")
        (StubServer.start().state["receipt.scanned"] as MutableMap<String, String>?)?.clear()
        post("dsp/financial/v1.0/confirmtandc")
        val code = "carrier1".map { Integer.toHexString(it.code) }.joinToString("")
        post("dsp/financial/v1.0/addaccountbarcode", """{"mobile":"0912345678","password":"$code"}""")
        val home = openHome(activity)
        waitFor { home.binding!!.barcodeLayout.visibility == View.VISIBLE }
        menu(home)[0].backgroundLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = top(activity) as ReceiptListFragment
        waitFor { list.binding!!.progressDialog.root.visibility == View.GONE && list.receiptListAdapter.itemCount > 0 }
        return list
    }

    /** The list's rows, each bound as the list binds it. */
    private fun rows(list: ReceiptListFragment): List<RecyclerView.ViewHolder> {
        val view = list.binding!!.receiptList
        val adapter = list.receiptListAdapter
        return (0 until adapter.itemCount).map { i ->
            adapter.onCreateViewHolder(view, adapter.getItemViewType(i)).also { adapter.onBindViewHolder(it, i) }
        }
    }

    private fun title(row: RecyclerView.ViewHolder): String =
        (if (row is TitleViewHolder) row.titleText else (row as ReceiptItemViewHolder).titleText).text.toString()

    @Suppress("UNCHECKED_CAST")
    private fun donated(): Map<String, String> = StubServer.start().state["receipt.donated"] as Map<String, String>? ?: emptyMap()
}
