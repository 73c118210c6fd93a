/*
 * Loads a user's bill through several SOAP-style queries and turns the responses into display
 * strings and row lists, which are exposed as LiveData. fetchBillServiceFromNotification runs two
 * queries at once, derives the due-date label and total amount, then passes the invoice ID to
 * fetchBillService. fetchBillService in turn fills the bill summary, the telecom charge and usage
 * rows and the micro-payment list. All work runs on Dispatchers.IO inside viewModelScope, so every
 * result is published with postValue, and each LiveData is written by one fetcher only.
 * fetchConverseDetailsPDF is independent of the others and only publishes the PDF payload.
 */
package com.pelvotec.ui.bill

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.AppProperty
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.AccountBillParameter
import com.pelvotec.retrofit.model.bill.BillSoapParameter050101
import com.pelvotec.retrofit.model.bill.BillSoapParameter080501
import com.pelvotec.retrofit.model.bill.BillSoapParameter080601
import com.pelvotec.retrofit.model.bill.BillSoapParameter120101
import com.pelvotec.retrofit.model.bill.BillSoapParameter120201
import com.pelvotec.retrofit.model.bill.SoapResponse120201
import com.pelvotec.thousandsComma
import com.pelvotec.util.CalendarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Holds no cached responses; every fetch call queries the network again and overwrites the
 * matching LiveData.
 */
class MyBillViewModel : ViewModel() {

    /**
     * Bill summary; fetchBillInfo posts placeholder "-" amounts when the query fails.
     */
    private val _billInfo = MutableLiveData<BillInfoDataModel>()
    val billInfo: LiveData<BillInfoDataModel> = _billInfo

    /**
     * Raw BinaryData string from the 050101 query, posted unchanged and possibly null.
     */
    private val _pdfBinary = MutableLiveData<String>()
    val pdfBinary: LiveData<String> = _pdfBinary

    private val _smallCollection = MutableLiveData<List<MicroDataModel>>()
    val smallCollections: LiveData<List<MicroDataModel>> = _smallCollection

    private val _telecomCollections = MutableLiveData<List<TelecomDataModel>>()
    val telecomCollections: LiveData<List<TelecomDataModel>> = _telecomCollections


    private val _dateline = MutableLiveData<String>()
    val dateLine: LiveData<String> = _dateline

    private val _totalAmount = MutableLiveData<String>()
    val totalAmount: LiveData<String> = _totalAmount

    /**
     * Total line for the "EMP" charge summary; it is only posted when such a summary exists, so it
     * can keep an older value.
     */
    private val _smallTotal = MutableLiveData<MicroDataModel>()
    val smallTotal: LiveData<MicroDataModel> = _smallTotal


    /**
     * Both queries start before either is awaited, so their network time overlaps; the 120201
     * result also supplies the invoice ID for the detail fetches.
     */
    fun fetchBillServiceFromNotification() {
        // This scope is tied to the ViewModel, so the work is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // 同时发送请求
            val billServicesDeferred = async {
                ApiHelper.Bill.queryBillService120201(BillSoapParameter120201())
            }
            val accountBillDeferred = async {
                ApiHelper.Bill.queryAccountBill(AccountBillParameter())
            }

            // These stay empty strings when the account bill query returns null, and both are
            // still posted.
            var completeDate = ""
            var totalAmount = ""

            // 等待accountBill的结果
            val accountBill = accountBillDeferred.await()
            val accountBillResponse = accountBill
            if (accountBillResponse != null) {
                val billInfo = accountBillResponse.billInfo
                if (billInfo != null) {
                    // A missing or non-numeric subtotal counts as 0.0, which leads to the "無需繳費"
                    // branch below.
                    val totalAmountAll = billInfo.invoiceSubTotal_ALL?.toDoubleOrNull() ?: 0.0
                    if (totalAmountAll > 0) {
                        // Bill type "S" takes precedence over the due-date type.
                        if (accountBillResponse.billType == "S") {
                            completeDate = "合併至下期繳費"
                        } else {
                            // Due-date types other than "A" and "P" leave the label empty, so the
                            // 120201 due date fills it further down.
                            when (billInfo.dueDateType) {
                                "A" -> completeDate = ("已逾期")
                                "P" -> {
                                    // Empty or null balances count as 0, and decimals are
                                    // truncated by toInt, so "350.9" becomes 350.
                                    val previousBalanceForEBPP =
                                        if (billInfo.previousBalanceAmount_ALL.isNullOrEmpty()) 0 else billInfo.previousBalanceAmount_ALL.toDouble()
                                            .toInt()
                                    val totalAmountForEBPP =
                                        if (billInfo.invoiceBalance_ALL.isNullOrEmpty()) 0 else billInfo.invoiceBalance_ALL.toDouble()
                                            .toInt()
                                    // The formatted dateline is shown unless a previous balance is
                                    // left with nothing invoiced. For example, a previous balance
                                    // of 300 with an invoice balance of 0 gives "已逾期". A previous
                                    // balance of 0, or any positive invoice balance, gives the
                                    // CalendarUtil date.
                                    completeDate = if (previousBalanceForEBPP <= 0 || totalAmountForEBPP > 0) {
                                        CalendarUtil.getBillDateline(
                                            billInfo.dueDate_T,
                                            billInfo.dueDate_M
                                        )
                                    } else {
                                        "已逾期"
                                    }
                                }

                                else -> completeDate = ""
                            }
                        }
                    } else {
                        completeDate = ("無需繳費")
                    }
                }
                if (billInfo != null) {
                    // Null or empty gives "". Otherwise the value is truncated to Int; for example
                    // "1234.5" becomes 1234 and is passed to thousandsComma, and "-80" is shown as
                    // "0".
                    totalAmount = if (billInfo.invoiceSubTotal_ALL.isNullOrEmpty()) "" else {
                        val temp = billInfo.invoiceSubTotal_ALL.toDouble().toInt()
                        if (temp < 0) {
                            "0"
                        } else {
                            temp.thousandsComma()
                        }
                    }
                }
            }

            val queryBillServiceRespons = billServicesDeferred.await()
            val someData = queryBillServiceRespons
            // The dateline set by the account bill branch above is kept. When it is empty, the due
            // date from the 120201 response is used, or empty when that response or its due date is null.
            if (completeDate.isEmpty()) completeDate = "${someData?.EBPP?.DueDate ?: ""}"

            // Posted even when empty, so observers always receive a value for this fetch.
            _dateline.postValue(completeDate)
            _totalAmount.postValue(totalAmount)

            // Awaiting the same Deferred again returns its finished result without sending a
            // second request.
            val billserviceResponse = billServicesDeferred.await()
            // A null invoice ID is passed through as is; fetchBillInfo then takes the ID from its
            // own response.
            fetchBillService(billserviceResponse?.EBPP?.InvoiceID)
        }
    }

    /**
     * With a known ID the three loads run one after another in a single coroutine. With a null or
     * empty ID only fetchBillInfo is called here, and it starts the other two once it has resolved
     * an ID.
     */
    fun fetchBillService(invoiceId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchBillInfo(invoiceId)
            if (!invoiceId.isNullOrEmpty()) {
                fetchBillTelecom(invoiceId)
                fetchBillSmallCollection(invoiceId)
            }
        }
    }

    /**
     * A null ID is sent as "", and the 120101 response is then used to find the current invoice.
     */
    private suspend fun fetchBillInfo(invoiceId: String?) {
        val billQueryAll =
            ApiHelper.Bill.queryBillService120101(BillSoapParameter120101(invoiceId ?: ""))
        var temp = ""
        // This placeholder is what gets posted when the response or its EBPP block is null.
        var billData =
            BillInfoDataModel(currentPeriodAmount = "-", lastPeriodAmount = "-", refund = "-")
        var searchInvoiceId = invoiceId
        if (invoiceId.isNullOrEmpty()) {
            searchInvoiceId = billQueryAll?.EBPP?.InvoiceID
            fetchBillTelecom(searchInvoiceId)
            fetchBillSmallCollection(searchInvoiceId)
        }

        var paymentMethod = ""
        // Every item is checked, so when several match the ID, the last match sets the title and
        // payment method.
        billQueryAll?.EBPP?.Invoicelist?.Item?.forEach it@{ item ->
            if (searchInvoiceId == item.InvoiceID) {
                temp = (item.BillDateYYMM ?: "")
                // Keeps the text up to and including the first "月". For example "11月帳單" gives
                // "11月"; without "月", indexOf returns -1 and the title becomes "".
                temp = temp.substring(0, temp.indexOf("月") + 1)
                paymentMethod = item.PaymentMethod ?: ""
            }
        }

        if (billQueryAll != null) {
            val j = billQueryAll.EBPP
            if (j != null) {
                // Each paired amount adds the CnTc and CnMp values, with null or non-integer
                // values counted as 0. For example, "800" plus null gives 800 before
                // thousandsComma. A non-integer TotalAmountDue also gives 0, while an empty one
                // gives "".
                billData = BillInfoDataModel(
                    title = temp,
                    billAmount = if (j.TotalAmountDue.isNullOrEmpty()) "" else (j.TotalAmountDue.toIntOrNull() ?: 0)
                        .thousandsComma(),
                    paymentType = paymentMethod,
                    billDateline = j.DueDate ?: "",
                    currentPeriodAmount = ((j.CnTcTotalInvoiceAmount?.toIntOrNull() ?: 0) + (j.CnMpTotalInvoiceAmount?.toIntOrNull() ?: 0)).thousandsComma(),
                    lastPeriodAmount = ((j.CnTcPreviousBalanceAmount?.toIntOrNull() ?: 0) + (j.CnMpPreviousBalanceAmount?.toIntOrNull() ?: 0)).thousandsComma(),
                    refund = ((j.CnTcTotalFinanceActivity?.toIntOrNull() ?: 0) + (j.CnMpTotalFinanceActivity?.toIntOrNull()
                        ?: 0)).thousandsComma()
                )
            }
        }

        // Posted whether or not the query succeeded, so the screen always leaves its loading
        // state.
        _billInfo.postValue(billData)


    }

    /**
     * Builds one flat row list in which the first TelecomDataModel argument tags the row kind as
     * used here: 0 for section headings, 2 for group headings, 1 for data rows and 3 for the total
     * line.
     */
    private suspend fun fetchBillTelecom(invoiceId: String?) {
        val list = mutableListOf<TelecomDataModel>()
        val request01 = BillSoapParameter080501(invoiceId ?: "")
        val telecomData050201 = ApiHelper.Bill.queryBillService120201(BillSoapParameter120201())
        // True when the 120201 subscriber list holds someone other than the current subscriber; it
        // is stored on the total rows.
        val isBillConsolidation = checkIsBillConsolidation(telecomData050201?.EBPP?.MsisdnList)
        val telecomData080501 = ApiHelper.Bill.queryBillService080501(request01)
        val chargeSummary = telecomData080501?.EBPP?.AcctSummChrgs?.AcctSummChrg?.filter {
            it.AcctSummChrgType == "TC"
        }

        // sortedBy followed by asReversed puts the greatest BillDate first, so firstOrNull picks
        // the latest "EMP" summary and then its first charge entry.
        val othersSauce = telecomData080501?.EBPP?.AcctSummChrgs?.AcctSummChrg?.filter {
            it.AcctSummChrgType == "EMP"
        }?.sortedBy {
            it.BillDate
        }?.asReversed()?.firstOrNull()?.AcctChrgSIs?.AcctChrgSI?.firstOrNull()
        if (othersSauce != null) {
            _smallTotal.postValue(MicroDataModel(
                "總計 : ${othersSauce.ChargeSumm?.ChargeSummAmount} 元",
                isBillConsolidation = isBillConsolidation,
                type = 1
            ))
        }

        // Picks the latest "TC" summary in the same way; without one, an empty list is posted.
        val sauce =
            chargeSummary?.sortedBy { it.BillDate }?.asReversed()?.firstOrNull()?.AcctChrgSIs?.AcctChrgSI?.firstOrNull()
        if (sauce != null) {
            val item01 = sauce

            // 帳單詳情
            val tempList01 = mutableListOf<TelecomDataModel>()
            // For each charge item, this produces a group heading, its line items and a subtotal
            // row, in that order.
            item01.ChargeItems?.ChargeItem?.forEach {
                val tempList02 = mutableListOf<TelecomDataModel>()
                it.LineItem?.forEach { item02 ->
                    tempList02.add(
                        TelecomDataModel(
                            1,
                            item02.LineItemDesc,
                            "${item02.LineItemAmount}元"
                        )
                    )
                }

                tempList02.add(TelecomDataModel(1, "小計", "${it.ChargeItemAmount}元", true))

                if (tempList02.isNotEmpty()) {
                    // Inserted at index 0 so the heading comes before the line items and the
                    // subtotal that were added first.
                    tempList02.add(
                        0, TelecomDataModel(
                            2,
                            it.ChargeItemDesc,
                            ""
                        )
                    )
                    tempList01.addAll(tempList02)
                }
            }
            if (tempList01.isNotEmpty()) {
                // The list is still empty here, so indexes 0 and 1 place the total and then the
                // "帳單資訊" heading at the top, before the charge groups.
                list.add(0,TelecomDataModel(3, "總計 : ${item01.ChargeSumm?.ChargeSummAmount} 元", "", isBillConsolidation = isBillConsolidation))
                list.add(1, TelecomDataModel(0, "帳單資訊", ""))
                list.addAll(tempList01)
            }



            // 通話使用量
            val tempList03 = mutableListOf<TelecomDataModel>()
            // Only a description containing "本期用量" is parsed. The text after the first full-width
            // "：" is split on "；", and each segment is split at its first digit into a label and a
            // value.
            item01.AcctChargeComment?.let {
                val lineItem = it.LineItem ?: listOf()
                lineItem.forEach { item ->
                    item?.LineItemDesc?.let { desc ->
                        if (desc.contains("本期用量")) {
                            val others = desc.split("：")
                            val sauceData = others[1].split("；")
                            sauceData.forEach { subscribeInfo ->
                                if (subscribeInfo.contains("網內") or subscribeInfo.contains("他網") or subscribeInfo.contains(
                                        "市話"
                                    )
                                ) {
                                    // Matches a single digit; its position marks where the label
                                    // ends and the usage value begins.
                                    val regex = "[0-9]".toRegex()
                                    val result = regex.containsMatchIn(subscribeInfo)
                                    val matchResult = regex.find(subscribeInfo)
                                    if ((result) and (matchResult != null)) {
                                        val calling =
                                            subscribeInfo.substring(matchResult?.range?.first ?: 0)
                                        val item01 = subscribeInfo.substring(
                                            0,
                                            matchResult?.range?.first ?: 0
                                        )
                                        // The label must equal one of the three keys exactly. For
                                        // example, a segment "網內120分" gives the label "網內" and the
                                        // value "120分", while a label with any extra character is
                                        // dropped.
                                        when (item01) {
                                            "網內" -> tempList03.add(
                                                TelecomDataModel(
                                                    1,
                                                    "網內通話",
                                                    calling
                                                )
                                            )

                                            "他網" -> tempList03.add(
                                                TelecomDataModel(
                                                    1,
                                                    "網外通話",
                                                    calling
                                                )
                                            )

                                            "市話" -> tempList03.add(
                                                TelecomDataModel(
                                                    1,
                                                    "市話通話",
                                                    calling
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 資料使用
            val tempList04 = mutableListOf<TelecomDataModel>()
            item01.AcctChargeDatausg?.let {
                it.LineItem?.forEach { item ->
                    tempList04.add(
                        TelecomDataModel(
                            1,
                            item.LineItemDesc,
                            item.LineItemUnit
                        )
                    )
                }
            }
            // This row is always added, with "-" when DataUsed is null; otherwise, for example,
            // 3.5 is shown as "3.5GB".
            tempList04.add(
                TelecomDataModel(
                    1,
                    "本期已使用上網用量",
                    item01.AcctChargeDatausg?.DataUsed?.let { "${it}GB" } ?: "-"
                )
            )
            // The "用量資訊" heading is added once, before the call and data groups.
            if ((tempList03.isNotEmpty()) or (tempList04.isNotEmpty())) {
                list.add(TelecomDataModel(0, "用量資訊", ""))
            }
            if (tempList03.isNotEmpty()) {
                list.add(TelecomDataModel(2, "通話", ""))
                list.addAll(tempList03)
            }
            if (tempList04.isNotEmpty()) {
                list.add(TelecomDataModel(2, "上網優惠及用量資訊", ""))
                list.addAll(tempList04)
                // An empty group-heading row is appended after the data usage rows.
                list.add(TelecomDataModel(2, "", ""))
            }

        }
        // Posted in every case, as an empty list when no "TC" summary was found.
        _telecomCollections.postValue(list)
    }

    /**
     * Requests the "EMP" usage lines for the invoice and maps each one directly to a
     * MicroDataModel, with no filtering.
     */
    private suspend fun fetchBillSmallCollection(invoiceId: String?) {
        val smallCollectionRequest = BillSoapParameter080601("EMP", invoiceId ?: "")
        val smallCollectionResponse = ApiHelper.Bill.queryBillService080601(smallCollectionRequest)

        val ddd = ApiHelper.Bill.queryBillService120201(BillSoapParameter120201())

        checkIsBillConsolidation(ddd?.EBPP?.MsisdnList)
        val tempList = mutableListOf<MicroDataModel>()
        smallCollectionResponse?.EBPP?.MPCSP?.MPCSPUsg?.LineItem?.forEach {
            tempList.add(
                MicroDataModel(
                    it.Date,
                    it.ServiceCategory,
                    it.ServiceType,
                    it.ContactNo,
                    it.Amount
                )
            )
        }
        // Posted even when the response is null, so observers receive an empty list.
        _smallCollection.postValue(tempList)
    }

    fun fetchConverseDetailsPDF(invoiceId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // 050101
            val pdfFileRequest = BillSoapParameter050101("API005INT4", invoiceId ?: "")
            // The response's BinaryData is posted as is; it is null when the call or any level of
            // the response is null.
            val pdfFileResponse = ApiHelper.Bill.queryBillService050101(pdfFileRequest)
            val pdfBinary = pdfFileResponse?.EBPP?.BinaryData
            _pdfBinary.postValue(pdfBinary)
        }
    }

    /**
     * Returns true when any listed subscriber number differs from AppProperty.subscriberId. For
     * example, a list of the user's own number plus one other gives true. A null list, a null Item
     * or only matching numbers give false.
     */
    private fun checkIsBillConsolidation(msisdnListData: SoapResponse120201.EBPPData.MsisdnListData?): Boolean {
        if (msisdnListData == null) return false
        val targetData = msisdnListData.Item?.find {
            AppProperty.subscriberId != it.SubscriberNo
        }
        return targetData != null
    }
}
