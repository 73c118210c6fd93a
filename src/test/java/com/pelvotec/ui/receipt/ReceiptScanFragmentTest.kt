package com.pelvotec.ui.receipt

import android.Manifest
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import app.receipt.ReceiptItemViewHolder
import com.google.gson.JsonParser
import com.pelvotec.ui.MainActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import testsupport.scannedCode
import testsupport.startMlKit

@RunWith(RobolectricTestRunner::class)
class ReceiptScanFragmentTest : ReceiptScreenSupport() {

    /**
     * The home menu's paper scan: a receipt's QR code (number, Minguo date, hex total, seller) is
     * saved to the member's record at the server, and the scan page's records button lists it as a
     * scanned receipt with its seller and amount; its detail, which the server doesn't hold yet, shows
     * the row's values.
     */
    @Test
    fun aScannedReceiptIsSavedToTheRecords() {
        val activity = startSignedIn()
        post("dsp/financial/v1.0/removeaccountbarcode")
        val scan = openScan(activity)

        val today = LocalDate.now()
        val date = "%03d%02d%02d".format(today.year - 1911, today.monthValue, today.dayOfMonth)
        scan.scanViewModel!!.searchResult.value = scannedCode("QR20260001" + date + "1234" + "00000064" + "0000006E" + "00000000" + "24681357" + "A".repeat(24))
        waitFor { saved()["1001/QR20260001"] != null }

        scan.binding!!.receiptList.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = top(activity) as ReceiptListFragment
        waitFor { list.binding!!.progressDialog.root.visibility == View.GONE && list.receiptListAdapter.itemCount > 0 }
        val adapter = list.receiptListAdapter
        val row = adapter.onCreateViewHolder(list.binding!!.receiptList, 1) as ReceiptItemViewHolder
        adapter.onBindViewHolder(row, 1)
        assertEquals("Harbour Bakery", row.titleText.text.toString())
        assertEquals("掃描", row.typeText.text.toString())
        assertEquals("$110", row.priceText.text.toString())
        assertEquals("%d/%d".format(today.monthValue, today.dayOfMonth), row.dateText.text.toString())
        assertEquals("1", list.binding!!.receiptTotalNumber.text.toString())

        // Its detail: the ministry holds no detail of it yet, so the row's values stand in and the
        // items are told to be unavailable.
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = list.parentFragmentManager.fragments.filterIsInstance<ReceiptDetailFragment>().single()
        waitFor { detail.binding.loading.root.visibility == View.GONE && detail.binding.sellerNameText.text.isNotEmpty() }
        assertEquals("Harbour Bakery", detail.binding.sellerNameText.text.toString())
        assertEquals("QR20260001", detail.binding.invoiceNumberText.text.toString())
        assertEquals("$110", detail.binding.amountText.text.toString())
        assertEquals(today.toString(), detail.binding.dateText.text.toString())
        assertEquals(View.VISIBLE, detail.binding.detailsUnavailableView.visibility)
    }

    /**
     * The view model's electronic-receipt scan saves the receipt with its total (hex, characters 29
     * to 36) as the amount and its seller as the seller, in ScanReceiptParameter's order.
     */
    @Test
    fun anElectronicReceiptScanSavesItsAmountAndSeller() {
        val activity = startSignedIn()
        val scan = openScan(activity)

        val today = LocalDate.now()
        val date = "%03d%02d%02d".format(today.year - 1911, today.monthValue, today.dayOfMonth)
        scan.viewModel.scanReceipt("QR20260002" + date + "1234" + "00000064" + "0000006E" + "00000000" + "24681357" + "A".repeat(24))
        waitFor { saved()["1001/QR20260002"] != null }
        // Taken out of the record, so the other cases' record lists stay theirs.
        @Suppress("UNCHECKED_CAST")
        val row = JsonParser.parseString((StubServer.start().state["receipt.scanned"] as MutableMap<String, String>).remove("1001/QR20260002")).asJsonObject
        assertEquals("Harbour Bakery" to "110", row.get("sellerName").asString to row.get("amount").asString)
    }

    /**
     * For a member with a winning receipt in the last period, the scan page's banner says so and
     * opens that period's records, the winning receipt under the winning header.
     */
    @Test
    fun theWinningBannerOpensTheLastPeriodsRecords() {
        val activity = startSignedIn()
        val code = "carrier1".map { Integer.toHexString(it.code) }.joinToString("")
        post("dsp/financial/v1.0/addaccountbarcode", """{"mobile":"0912345678","password":"$code"}""")
        val scan = openScan(activity)
        waitFor { scan.binding!!.winningReceiptHint.visibility == View.VISIBLE }

        scan.binding!!.winningReceiptHint.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = top(activity) as ReceiptListFragment
        waitFor { list.binding!!.progressDialog.root.visibility == View.GONE && list.receiptListAdapter.itemCount > 0 }
        assertEquals(-2, list.viewModel.id.value)
        val adapter = list.receiptListAdapter
        val row = adapter.onCreateViewHolder(list.binding!!.receiptList, 1) as ReceiptItemViewHolder
        adapter.onBindViewHolder(row, 1)
        assertEquals("Night Market", row.titleText.text.toString())
        assertEquals(View.VISIBLE, row.winningHintIcon.visibility)
    }

    /** A scanned receipt of a drawn period whose eight digits are the super prize's is told that prize. */
    @Test
    fun aScannedReceiptMatchingTheSuperPrizeIsToldThatPrize() {
        val activity = startSignedIn()
        val scan = openScan(activity)
        waitFor { scan.viewModel.winningNumberResponse.value != null }

        scan.scanViewModel!!.searchResult.value = scannedCode("QR12345678" + "1141015" + "1234" + "00000064" + "0000006E" + "00000000" + "24681357" + "A".repeat(24))
        // The prize's dialog (the start's Play services notice aside): the general win's or a prize's own.
        var told = ""
        waitFor {
            told = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().map { shadowOf(it).message.toString() }
                .lastOrNull { "領獎" in it || "8碼" in it }.orEmpty()
            told.isNotEmpty()
        }
        assertTrue(told, told.startsWith("若8碼全中，立刻抱走1000萬！"))
    }

    /** Opens the paper scan from the e-invoice home's menu, the camera allowed. */
    private fun openScan(activity: MainActivity): ReceiptScanFragment {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        startMlKit()
        post("dsp/financial/v1.0/confirmtandc")
        val home = openHome(activity)
        waitFor { home.binding!!.recyclerView.adapter!!.itemCount > 0 }
        menu(home).single { it.titleView.text.toString() == "掃描紙本" }.backgroundLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val scan = top(activity) as ReceiptScanFragment
        waitFor { scan.scanViewModel != null }
        return scan
    }

    @Suppress("UNCHECKED_CAST")
    private fun saved(): Map<String, String> = StubServer.start().state["receipt.scanned"] as Map<String, String>? ?: emptyMap()
}
