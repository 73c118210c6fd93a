package com.pelvotec.ui.bill

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.config.AppUtils
import app.telecom.billing.DetailModel
import app.telecom.billing.DetailNoDataModel
import app.telecom.billing.InfoModel
import app.telecom.billing.PaperBillModel
import app.telecom.billing.TotalModel
import app.telecom.billing.UsageItem
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BillFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /**
     * A past bill's row opens its bill page: the server's header and other fees, the number's telecom fees (charges,
     * calls, data), then on the pay-records tab its collected total and records.
     */
    @Test
    fun showsTheBillsTelecomFeesOtherFeesAndPayRecords() {
        val page = openBill(1)
        val list = page.binding!!.recyclerView as RecyclerView
        waitFor { items(page).any { it is TotalModel } }

        val header = items(page).filterIsInstance<InfoModel>().single()
        assertEquals(listOf("115年10月帳單", "899", "信用卡自動扣繳", "email通知"),
            listOf(header.billTitle, header.billAmount, header.paymentMethod, header.notificationMethod))
        assertEquals(listOf("帳單優惠"), items(page).filterIsInstance<PaperBillModel>().single().data!!.map { it!!.lineItemDesc })
        assertEquals(CheckEBUResponse.CustomerType.CBU, items(page).filterIsInstance<DetailModel>().single().customerType)
        val fees = texts(page)
        assertTrue(fees.toString(), fees.containsAll(listOf("電信總計849元", "收費期間 10/01~10/31", "月租費", "4G 799 月租", "799元",
            "網內通話", "120分", "網外通話", "35分", "本期已使用上網用量", "12.5GB")))

        val tabs = row(list, items(page).indexOfFirst { it is DetailModel })
        assertEquals(listOf("電信費用", "小額代收"), listOf(R.id.title_telecom_fee_history, R.id.title_phone_bill_pay_history)
            .map { tabs.findViewById<TextView>(it).text.toString() })
        tabs.findViewById<View>(R.id.title_phone_bill_pay_history).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The selected tab's underline shows in the selected colour, the other's in the unselected one.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        tabs.layout(0, 0, tabs.measuredWidth, tabs.measuredHeight)
        val lines = listOf(R.id.phone_bill_pay_history_baseline, R.id.telecom_fee_history_baseline).map { tabs.findViewById<View>(it) }
        assertTrue(lines.all { it.height > 0 })
        assertEquals(listOf(R.color.colorSelectedBaseline, R.color.colorUnSelectedBaseline).map { tabs.context.getColor(it) },
            lines.map { (it.background as ColorDrawable).color })
        val records = texts(page)
        assertTrue(records.toString(), records.containsAll(listOf("代收服務總計100元", "2026/10/12", "小額付款", "遊戲點數", "0800000123", "100元")))
        assertTrue(items(page).any { it is UsageItem } && "月租費" !in records)
    }

    /** A bill the server has no detail for (its third past bill): the session's own number and the no-bill notices on both tabs. */
    @Test
    fun aBillWithoutDetailShowsTheNoticesOnBothTabs() {
        val page = openBill(2)
        val list = page.binding!!.recyclerView as RecyclerView
        waitFor { items(page).any { it is DetailNoDataModel } }
        val detail = items(page).filterIsInstance<DetailModel>().single()
        assertEquals(listOf("0912345678"), detail.selectedMsisdnList.map { it!!.msisdn })
        assertTrue(texts(page).toString(), "目前尚未有帳單產生" in texts(page) && items(page).none { it is TotalModel })

        row(list, items(page).indexOf(detail)).findViewById<View>(R.id.title_phone_bill_pay_history).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(page).toString(), "本期查無代收服務交易" in texts(page))
    }

    /**
     * 下載帳單明細 on two bills' pages: each bill's PDF, which the server makes from that bill, is saved under the
     * app's Download folder and opened as a PDF through the app's file provider.
     */
    @Test
    fun downloadBillSavesAndOpensEachBillsPdf() {
        for ((position, invoice, amount) in listOf(Triple(0, "INV-2612", "1199"), Triple(1, "INV-2611", "899"))) {
            val page = openBill(position)
            val pdf = File(page.requireContext().getExternalFilesDir("Download"), "_${invoice}_fet_bill.pdf")
            tapDownload(page)
            waitFor { shadowOf(page.requireActivity()).peekNextStartedActivity() != null }
            val opened = shadowOf(page.requireActivity()).nextStartedActivity
            assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf"), listOf(opened.action, opened.type))
            assertEquals(FileProvider.getUriForFile(page.requireContext(), "com.pelvotec.provider", pdf), opened.data)
            val text = pdf.readText(Charsets.ISO_8859_1)
            assertTrue(text, text.startsWith("%PDF-") && listOf("InvoiceID: $invoice", "TotalAmountDue: $amount").all { hex(it) in text })
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        }
    }

    /** 下載帳單明細 on a bill the server has no PDF for (the third past bill): nothing saved or opened, the page as it was. */
    @Test
    fun aFailedBillPdfRequestLeavesThePageAsItWas() {
        val page = openBill(2)
        waitFor { items(page).any { it is DetailNoDataModel } }
        val shown = texts(page)
        var answered = false
        ViewModelProvider(page)[MyBillViewModel::class.java].pdfBinary.observeForever { answered = true }
        tapDownload(page)
        waitFor { answered }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(page.requireActivity()).nextStartedActivity)
        assertTrue(page.requireContext().getExternalFilesDir("Download")!!.listFiles().orEmpty().none { "INV-2610" in it.name })
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertEquals(shown, texts(page))
    }

    /** A tap on the bill card's 下載帳單明細. */
    private fun tapDownload(page: BillFragment) {
        waitFor { items(page).any { it is InfoModel } }
        row(page.binding!!.recyclerView as RecyclerView, items(page).indexOfFirst { it is InfoModel })
            .findViewById<View>(R.id.download_bill_pdf).performClick()
    }

    private fun hex(text: String) = text.toByteArray(Charsets.UTF_16BE).joinToString("") { "%02X".format(it) }

    /** The member signed in, the past bills listed, and the bill page opened from the row at [position]. */
    private fun openBill(position: Int): BillFragment {
        val activity = startMain()
        signIn()
        AppUtils.addFragment(activity, BeforeBillFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idle()
        val before = top(activity) as BeforeBillFragment
        waitFor { before.adapter.itemCount > position }
        row(before.binding!!.recyclerView as RecyclerView, position).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return top(activity) as BillFragment
    }

    private fun items(page: BillFragment): List<Any?> = (page.billAdapter.itemList2 as List<*>?).orEmpty()

    /** The texts of every row of the page's list, each made and bound by its adapter. */
    private fun texts(page: BillFragment): List<String> =
        items(page).indices.flatMap { texts(row(page.binding!!.recyclerView as RecyclerView, it)) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
