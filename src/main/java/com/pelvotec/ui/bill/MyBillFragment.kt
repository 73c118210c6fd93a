/*
 * Shows the detail screen for one bill. Arguments from newInstance choose the invoice, history
 * mode and an optional preset amount and dateline, and onActivityCreated then registers LiveData
 * observers on MyBillViewModel before starting either the notification fetch or the per-invoice
 * fetch. Bill info fills the amount, due-date and breakdown views, while the telecom and
 * micro-payment lists feed two RecyclerView adapters behind a pair of tabs. For the PDF,
 * downloadPDFFile either opens a cached file or asks the view model for Base64 data; the pdfBinary
 * observer passes that data to writePDF on the IO dispatcher, and showPdf opens it in an external
 * viewer.
 */
package com.pelvotec.ui.bill

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.observe
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.AppProperty
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.titleActionBar
import com.pelvotec.toPhoneNumber
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.DialogUtil
import com.pelvotec.util.TrackManager
import util.FragmentUtils

import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

class MyBillFragment : SubFragment() {
    internal lateinit var viewModel: MyBillViewModel
    /**
     * Created in initView, which runs after the observers below are registered. LiveData only
     * delivers to a viewLifecycleOwner observer once that owner reaches STARTED, which happens
     * after onActivityCreated returns, so both adapters are assigned before any list arrives.
     */
    private lateinit var telecomPaymentAdapter: TelecomPaymentAdapter
    private lateinit var microPaymentAdapter: MicroPaymentAdapter
    /**
     * Sent to fetchBillService and also used in the cached PDF file name, where a null id appears
     * as the text null.
     */
    internal var invoiceId: String? = null
    private var isHistory: Boolean = false
    private var fromNotification: Boolean = false
    /**
     * Comes from the arguments, or from the view model in notification mode. When non-null it
     * takes priority over billInfo.billAmount in setBillInfoData and decides the attention icon
     * and the detail heading.
     */
    private var totalAmount: String? = null
    /**
     * Takes priority over billInfo.billDateline when non-null. In notification mode the view model
     * overwrites it, so its value depends on which LiveData reports first.
     */
    private var dateline: String? = null
    /**
     * Stays empty until setBillInfoData runs. It feeds the action bar, actionTitle and the PDF
     * file name, so a PDF saved before bill info arrives gets a name with no title prefix.
     */
    private var title: String = ""
    /**
     * Main-dispatcher scope with its own Job, separate from lifecycleScope. Only the pdfBinary
     * observer uses it, to start writePDF on Dispatchers.IO.
     */
    var coroutineScope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_my_bill, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(MyBillViewModel::class.java)
        // Missing arguments give null ids and false flags, which means a fetch with a null invoice
        // and the normal, non-history layout.
        invoiceId = arguments?.getString(INTENT_INVOICE_ID, null)
        isHistory = arguments?.getBoolean(INTENT_HISTORY, false) ?: false
        totalAmount = arguments?.getString(INTENT_TOTAL_AMOUNT, null)
        dateline = arguments?.getString(INTENT_DATELINE, null)
        fromNotification = arguments?.getBoolean(INTENT_FROM_NOTIFICATION, false) ?: false

        // An empty or null payload means there is no PDF, so only the loading view is closed.
        // Otherwise the decode and file write run off the main thread, and showPdf switches back
        // to Main.
        viewModel.pdfBinary.observe(viewLifecycleOwner) {
            if (!TextUtils.isEmpty(it)) {
                coroutineScope.launch(Dispatchers.IO) {
                    writePDF(it)
                }
            } else {
                dismissLoadingView()
            }
        }

        viewModel.billInfo.observe(viewLifecycleOwner, { billInfo ->
            setBillInfoData(billInfo)
        })

        // The micro-payment tab is selected when its title is disabled, as set in initListener.
        // The empty-list label only shows for an empty list while that tab is selected.
        viewModel.smallCollections.observe(viewLifecycleOwner) {
            microPaymentAdapter.setData(it)
            requireView().findViewById<TextView>(R.id.no_phone_pay_history).visibility =
                if (it.isNullOrEmpty() && !requireView().findViewById<TextView>(R.id.title_phone_bill_pay_history).isEnabled) View.VISIBLE else View.GONE
        }

        viewModel.smallTotal.observe(viewLifecycleOwner) {
            microPaymentAdapter.setTotalItem(it)
        }

        // The loading view shown at fetch time is closed here, so the telecom list arriving is
        // what ends the spinner for the bill page. The RecyclerView is hidden when the list is
        // empty.
        viewModel.telecomCollections.observe(viewLifecycleOwner) {
            //Hide loading view
            dismissLoadingView()
            //Show value
            requireView().findViewById<RecyclerView>(R.id.content_telecom_fee_history).visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            telecomPaymentAdapter.data = it
            // Shown only when the list is empty and the telecom tab is the selected one, marked by
            // its title being disabled.
            requireView().findViewById<TextView>(R.id.no_telecom_pay_history).visibility =
                if (it.isNullOrEmpty() && !requireView().findViewById<TextView>(R.id.title_telecom_fee_history).isEnabled) View.VISIBLE else View.GONE
        }

        // In notification mode the amount and dateline are not passed in, so they are taken from
        // the view model. These observers are registered before the fetch, so they see its first
        // results.
        if (fromNotification) {
            viewModel.dateLine.observe(viewLifecycleOwner) {
                dateline = it
            }
            viewModel.totalAmount.observe(viewLifecycleOwner) {
                totalAmount = it
                // Repeats the rule from initView for values that arrive later: with no amount the
                // attention icon is hidden and the heading shows the plain detail title instead of
                // the amount-due title.
                if (totalAmount.isNullOrEmpty()) requireView().findViewById<ImageView>(R.id.attention_button).visibility = View.GONE
                else requireView().findViewById<ImageView>(R.id.attention_button).visibility = View.VISIBLE
                if (totalAmount.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.title_my_bill_detail).text = "帳單詳情"
                else requireView().findViewById<TextView>(R.id.title_my_bill_detail).text = "應繳金額"
            }
            viewModel.fetchBillServiceFromNotification()
        } else viewModel.fetchBillService(invoiceId)
        // Shown after the fetch is started. One of the dismissLoadingView calls, from the telecom
        // list, an empty PDF payload, the write error path or showPdf, closes it again.
        showLoadingView()
        initView()
        initListener()
    }
    
    /**
     * Built in onAttach, before any view callback can use it. When the permission is granted, it
     * runs downloadPDFFile.
     */
    private lateinit var showStoragePermission: PermissionsRequester
    
    /**
     * Fills the header from the server bill, but values passed in or set by notification mode win
     * over it. For example, a totalAmount of 500 is shown through amount_format even if
     * billInfo.billAmount differs, and a null on both sides shows the no-data string.
     */
    private fun setBillInfoData(billInfo: BillInfoDataModel) {
        val totalAmountResult = totalAmount ?: billInfo.billAmount
        val datelineResult = dateline ?: billInfo.billDateline
        title = "${billInfo.title}帳單"
        titleActionBar(title)
        requireView().findViewById<TextView>(R.id.content_telecom_fee).text =
            if (totalAmountResult.isNullOrEmpty()) getString(R.string.telecom_bill_pay_history_not_data) else getString(
                R.string.amount_format,
                totalAmountResult
            )
        requireView().findViewById<TextView>(R.id.hint_auto_pay_with_credit_card).text =
            billInfo.paymentType
        // A null dateline becomes an empty string so that the substring checks below can run and
        // the empty case can hide the field.
        val datelineStr: String = datelineResult ?: ""

        requireView().findViewById<TextView>(R.id.content_my_bill_due_date).visibility =
            View.VISIBLE
        // The first matching substring wins, so the checks run in order: overdue, paid, merged, no
        // payment needed. A text holding both the overdue and paid markers gets the overdue colour
        // and leaves the payment button untouched. Any other non-empty text is wrapped by the
        // payment_dateline_value format, and only that branch changes the wording.
        when {
            datelineStr.contains("逾期") -> {
                requireView().findViewById<TextView>(R.id.content_my_bill_due_date).text =
                    datelineStr
                context?.let {
                    requireView().findViewById<TextView>(R.id.content_my_bill_due_date).setTextColor(
                        ContextCompat.getColor(it, R.color.bill_text_date_expired)
                    )
                }
            }
            datelineStr.contains("已繳費") -> {
                requireView().findViewById<TextView>(R.id.content_my_bill_due_date).text =
                    datelineStr
                // For a paid bill the payment button's text becomes the paid label and it turns
                // grey. Its visibility is still decided by isHistory below.
                requireView().findViewById<TextView>(R.id.payment_immediately).text = "已繳費"
                context?.let {
                    requireView().findViewById<TextView>(R.id.content_my_bill_due_date).setTextColor(
                        ContextCompat.getColor(it, R.color.bill_text_date_paid)
                    )
                    requireView().findViewById<TextView>(R.id.payment_immediately)
                        .setBackgroundColor(ContextCompat.getColor(it, R.color.gray))
                }
            }
            datelineStr.contains("合併") -> {
                requireView().findViewById<TextView>(R.id.content_my_bill_due_date).text =
                    datelineStr
                context?.let {
                    requireView().findViewById<TextView>(R.id.content_my_bill_due_date).setTextColor(
                        ContextCompat.getColor(it, R.color.postpaid_text_gray)
                    )
                }
            }
            datelineStr.contains("無需繳費") -> {
                requireView().findViewById<TextView>(R.id.content_my_bill_due_date).text =
                    datelineStr
                context?.let {
                    requireView().findViewById<TextView>(R.id.content_my_bill_due_date).setTextColor(
                        ContextCompat.getColor(it, R.color.postpaid_text_gray)
                    )
                }
            }
            // INVISIBLE rather than GONE, so the due-date slot keeps its space and the layout
            // around it does not move.
            datelineStr.isEmpty() -> {
                requireView().findViewById<TextView>(R.id.content_my_bill_due_date).visibility =
                    View.INVISIBLE
            }
            else -> {
                requireView().findViewById<TextView>(R.id.content_my_bill_due_date).text =
                    getString(
                        R.string.payment_dateline_value,
                        datelineResult
                    )
                context?.let {
                    requireView().findViewById<TextView>(R.id.content_my_bill_due_date).setTextColor(
                        ContextCompat.getColor(it, R.color.postpaid_text_gray)
                    )
                }
            }
        }

        // History mode hides the payment button whatever the dateline text says.
        requireView().findViewById<TextView>(R.id.payment_immediately).visibility =
            if (isHistory) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.last_period_bill).text =
            getString(R.string.amount_format, billInfo.lastPeriodAmount)
        requireView().findViewById<TextView>(R.id.refund).text =
            getString(R.string.amount_format, billInfo.refund)
        requireView().findViewById<TextView>(R.id.current_period_bill).text =
            getString(R.string.amount_format, billInfo.currentPeriodAmount)
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A rationale request goes on at once and shows a toast, with no prompt to the user. A
        // never-ask-again result opens the app settings page instead.
        showStoragePermission = constructPermissionsRequest(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            onShowRationale = { shouldShowRequestPermissionRationale ->
                shouldShowRequestPermissionRationale.proceed()
                Toast.makeText(context, "請求下載權限", Toast.LENGTH_SHORT).show()
            },
            onPermissionDenied = {
                Toast.makeText(context, "未允許下載權限", Toast.LENGTH_SHORT).show()
            },
            onNeverAskAgain = { FragmentUtils.openAppSettings(this) },
            requiresPermission = {
                downloadPDFFile()
            }
        )
    }
    
    /**
     * Resolves the app-specific external Download folder on the IO dispatcher and creates it if it
     * is missing. getExternalFilesDir can return null when external storage is unavailable, and in
     * that case nothing is created.
     */
    suspend fun getDefaultFolder(): String {
        return withContext(Dispatchers.IO) {
            
            val externalFilesDir = requireContext().getExternalFilesDir("Download")
            if (externalFilesDir != null && !externalFilesDir.exists()) {
                externalFilesDir.mkdir()
            }
            return@withContext externalFilesDir.toString()
        }
    }

    /**
     * Checks for a cached file first. A readable file of nonzero length opens at once; otherwise
     * loading is shown and the PDF is requested, and the result comes back through the pdfBinary
     * observer into writePDF, which writes to this same path.
     */
    fun downloadPDFFile() {
        lifecycleScope.launch {
            val defaultPath = getDefaultFolder()
            // The name must match the one in writePDF, or the cache check never finds the file.
            // For example, a title of X帳單 with invoice 123 gives X帳單_123_fet_bill.pdf.
            val filePath = File(defaultPath, "${title}_${invoiceId}_fet_bill.pdf")
            if (filePath.length() > 0 && filePath.canRead()) {
                showPdf(filePath)
            } else {
                showLoadingView()
                viewModel.fetchConverseDetailsPDF(invoiceId)
            }
        }
    }
    
    /**
     * Decodes the Base64 payload and overwrites the cached file, then opens it. Any exception,
     * whether from decoding, folder lookup or writing, ends in a toast on Main with loading
     * dismissed.
     */
    suspend fun writePDF(pdfData: String) {
        withContext(Dispatchers.IO) {
            try {
                val defaultPath = getDefaultFolder()
                val filePath = File(defaultPath, "${title}_${invoiceId}_fet_bill.pdf")
                // The payload is Base64 text; decoding uses Base64.DEFAULT, which accepts line
                // breaks, and a malformed payload throws into the catch below, which dismisses the
                // loading view.
                val decodedBytes = Base64.decode(pdfData.toByteArray(Charset.defaultCharset()), Base64.DEFAULT)
                // FileOutputStream writes straight to the file without a buffer, so the bytes are
                // already on disk when showPdf runs inside use, before the stream is closed.
                FileOutputStream(filePath).use {
                    it.write(decodedBytes)
                    showPdf(filePath)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                withContext(Dispatchers.Main) {
                    dismissLoadingView()
                    context?.let {
                        Toast.makeText(it, "下載失敗", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
    
    /**
     * Always dismisses the loading view first, on Main, and then hands the file to any app that
     * handles application/pdf.
     */
    suspend fun showPdf(filePath: File) {
        withContext(Dispatchers.Main) {
            dismissLoadingView()
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val uri = FileProvider.getUriForFile(requireContext(), "com.pelvotec.provider", filePath)
                    // Assigning flags replaces the two flags added above, so on this path only the
                    // read-URI grant remains.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    intent.setDataAndType(uri, "application/pdf")
                } else {
                    val uri = Uri.fromFile(filePath)
                    intent.setDataAndType(uri, "application/pdf")
                }
                startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                exception.printStackTrace()
                context?.let {
                    Toast.makeText(it, "沒有可支援開啟PDF的程式", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
    
    /**
     * Binds the phone number and attaches both adapters to their lists. It returns early when the
     * fragment has no context.
     */
    private fun initView() {
        if (context == null) return
        requireView().findViewById<TextView>(R.id.msisdn).text =
            AppProperty.msisdn.toPhoneNumber()

        telecomPaymentAdapter = TelecomPaymentAdapter()
        requireView().findViewById<RecyclerView>(R.id.content_telecom_fee_history).adapter =
            telecomPaymentAdapter
        requireView().findViewById<RecyclerView>(R.id.content_telecom_fee_history).layoutManager =
            LinearLayoutManager(this.context)

        microPaymentAdapter = MicroPaymentAdapter()
        requireView().findViewById<RecyclerView>(R.id.content_phone_pay_history).adapter =
            microPaymentAdapter
        requireView().findViewById<RecyclerView>(R.id.content_phone_pay_history).layoutManager =
            LinearLayoutManager(this.context)

        // Uses the argument value only; in notification mode the totalAmount observer later
        // applies the same rule again.
        if (totalAmount.isNullOrEmpty()) requireView().findViewById<ImageView>(R.id.attention_button).visibility = View.GONE
        else requireView().findViewById<ImageView>(R.id.attention_button).visibility = View.VISIBLE
        if (totalAmount.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.title_my_bill_detail).text = "帳單詳情"
        else requireView().findViewById<TextView>(R.id.title_my_bill_detail).text = "應繳金額"
    }

    /**
     * Each tab is marked as selected by disabling its title, which the list observers check. Each
     * click updates both underlines, swaps which RecyclerView is visible and recomputes the empty
     * label from the adapter's current data.
     */
    private fun initListener() {
        requireView().findViewById<TextView>(R.id.title_telecom_fee_history).setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "tab", requireView().findViewById<TextView>(R.id.title_telecom_fee_history).text.toString())
            requireView().findViewById<TextView>(R.id.title_telecom_fee_history).isEnabled = false
            requireView().findViewById<TextView>(R.id.title_phone_bill_pay_history).isEnabled = true

            requireView().findViewById<View>(R.id.telecom_fee_history_baseline).setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorSelectedBaseline)
            )

            requireView().findViewById<View>(R.id.phone_bill_pay_history_baseline).setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorUnSelectedBaseline)
            )

            requireView().findViewById<RecyclerView>(R.id.content_telecom_fee_history).visibility = View.VISIBLE
            // INVISIBLE keeps the hidden list's space, so switching tabs does not resize the page.
            requireView().findViewById<RecyclerView>(R.id.content_phone_pay_history).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.no_phone_pay_history).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.no_telecom_pay_history).visibility =
                if (telecomPaymentAdapter.data.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        requireView().findViewById<TextView>(R.id.title_phone_bill_pay_history).setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "tab", requireView().findViewById<TextView>(R.id.title_phone_bill_pay_history).text.toString())
            requireView().findViewById<TextView>(R.id.title_telecom_fee_history).isEnabled = true
            requireView().findViewById<TextView>(R.id.title_phone_bill_pay_history).isEnabled =
                false

            requireView().findViewById<View>(R.id.telecom_fee_history_baseline).setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorUnSelectedBaseline)
            )

            requireView().findViewById<View>(R.id.phone_bill_pay_history_baseline).setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorSelectedBaseline)
            )

            requireView().findViewById<RecyclerView>(R.id.content_telecom_fee_history).visibility = View.INVISIBLE
            requireView().findViewById<RecyclerView>(R.id.content_phone_pay_history).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.no_telecom_pay_history).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.no_phone_pay_history).visibility =
                if (microPaymentAdapter.getData().isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        // Opens the earlier-bills page on top of this one; a null activity silently skips it.
        requireView().findViewById<RelativeLayout>(R.id.layout_half_year_history).setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", "前六期帳單查詢")
            activity?.addFragment<BeforeBillFragment>(
                BeforeBillFragment.newInstance()
            )
        }

        // The tracked event also carries the web URL that the WebFragment then loads.
        requireView().findViewById<RelativeLayout>(R.id.layout_check_payment_transaction).setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", "繳費/交易/發票查詢", EServiceUrlMap.RECORD_PAGE.webUrl)
            activity?.addFragment<WebFragment>(
                WebFragment.newInstance(
                    EServiceUrlMap.RECORD_PAGE.webUrl
                )
            )
        }

        // Casts activity without a null check, unlike the two listeners above, so a detached
        // fragment would throw here.
        requireView().findViewById<TextView>(R.id.payment_immediately).setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", requireView().findViewById<TextView>(R.id.payment_immediately).text.toString())
            (activity as FragmentActivity).addFragment<ChoosePayMethodFragment>(
                ChoosePayMethodFragment()
            )
        }

        // Takes the activity from the clicked view's context, so that context must be a
        // FragmentActivity.
        requireView().findViewById<RelativeLayout>(R.id.my_other_bill_search).setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", "帳單詳情_查詢其他帳單", EServiceUrlMap.SEARCH_OTHER_BILL.webUrl)
            (it.context as FragmentActivity).addFragment<WebFragment>(
                WebFragment.newInstance(EServiceUrlMap.SEARCH_OTHER_BILL.webUrl)
            )
        }

        // Shows a fixed notice explaining that the amount due is live data and that billing takes
        // a few days; it has only one button.
        requireView().findViewById<ImageView>(R.id.attention_button).setOnSingleClickListener {
            DialogUtil.showBottomSheetImageDialog(
                context, "提醒", "「應繳金額」為目前系統即時資訊。出帳期間繳費請以「應繳金額」資訊為主，系統出帳約需要3-5天，如有帳單問題可以點右上方「問問愛瑪」諮詢。",
                showCancelButton = false
            )
        }
    }

    /**
     * Empty until bill info arrives, then the bill title with the bill suffix.
     */
    override fun actionTitle(): String {
        return title
    }

    override fun trackingCode() {
        // The screen name is built from the paid type with _Bill appended.
        TrackManager.screen(TrackManager.getPaidType() + "_Bill")
    }

    /**
     * Argument keys shared by newInstance and onActivityCreated; renaming one side alone loses
     * that value.
     */
    companion object {
        private const val INTENT_INVOICE_ID = "invoice_id"
        private const val INTENT_HISTORY = "history"
        private const val INTENT_TOTAL_AMOUNT = "total_amount"
        private const val INTENT_DATELINE = "dateline"
        private const val INTENT_FROM_NOTIFICATION = "from_notification"

        /**
         * Using a static method to create a new instance
         * @param invoiceId Get bill of invoice id
         * @param isHistory Direct check history bill detail or not, if true do not show payment button.
         */
        fun newInstance(
            invoiceId: String? = null, isHistory: Boolean = false,
            totalAmount: String? = null, dateline: String? = null, fromNotification: Boolean = false
        ): MyBillFragment {
            // All five values are always stored, even when null or false, and onActivityCreated
            // reads them back with the same defaults.
            return MyBillFragment().apply {
                arguments = Bundle().apply {
                    putString(INTENT_INVOICE_ID, invoiceId)
                    putString(INTENT_TOTAL_AMOUNT, totalAmount)
                    putString(INTENT_DATELINE, dateline)
                    putBoolean(INTENT_HISTORY, isHistory)
                    putBoolean(INTENT_FROM_NOTIFICATION, fromNotification)
                }
            }
        }
    }
}
