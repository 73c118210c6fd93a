/*
 * Backs the bill screen. Suspend loaders call ApiClient and turn its responses into display
 * models: the bill header, other charges, usage records, subscriber numbers and a charge
 * breakdown. refreshItems and selectSubscription then assemble those models into displayItems,
 * which they publish through billItems. The loaders pass state through properties: loadLatestBill
 * sets invoiceNumber, which loadOtherCharges, loadMsisdnList and buildBillHeader's fallback fetch
 * read. loadEBillDetail sets billingPeriod, which loadChargeItems copies into its total rows. Both
 * list builders keep the first three displayed items and rebuild everything after them.
 * refreshItems does nothing while updating is set.
 */
package app.telecom.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.analytics.DateUtil
import app.config.AppUtils
import app.config.SessionState
import app.config.SingleUseValue
import app.home.GoPaidType
import com.pelvotec.Secrets
import com.pelvotec.retrofit.model.bill.AccountBillParameter
import com.pelvotec.retrofit.model.bill.AccountBillResponse
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.retrofit.model.bill.QueryBillMsisdnsResponse
import com.pelvotec.retrofit.model.bill.QueryChargeDetailResponse
import com.pelvotec.retrofit.model.bill.QueryEBillResponse
import kotlinx.coroutines.launch
import sorting.ChargeSortComparator
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import java.util.regex.Pattern

class BillViewModel : ViewModel() {

    // ── States ────────────────────────────────────────────────────────────
    private val _state = MutableLiveData<Any>()
    /**
     * Exposes the same MutableLiveData instance as the private backing field, so outside code can
     * also post to it.
     */
    internal val state: MutableLiveData<Any> = _state

    /**
     * Filled by loadLatestBill from the latest bill's response; loadOtherCharges, loadMsisdnList
     * and buildBillHeader's fallback fetch read it afterwards.
     */
    var invoiceNumber = ""
    /**
     * Set by loadEBillDetail from buildBillHeader; loadChargeItems copies it into every
     * TotalModel, so it is blank if that loader has not run first.
     */
    var billingPeriod = ""

    // ── Fields ────────────────────────────────────────────────────────────
    internal var billReady = true
    /**
     * Must be assigned before refreshItems runs, and before selectSubscription trims a list longer
     * than three; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var billServiceModel: ServiceModel
    /**
     * Starts as a non-empty sentinel, so the first selectSubscription call with any other id still
     * trims and rebuilds the list.
     */
    private var currentSubId = "lastSubId"
    internal val eBillItems = mutableListOf<Any>()
    internal val collectionItems = mutableListOf<Any>()
    private val bannerItems = mutableListOf<BillCollectionModel>()
    /**
     * The list that is actually published; both builders treat its first three entries as fixed
     * rows and rebuild only what follows them.
     */
    internal val displayItems = mutableListOf<Any>()
    private val _billItems = MutableLiveData<MutableList<Any>>()
    val billItems: MutableLiveData<MutableList<Any>> = _billItems
    /**
     * While true, refreshItems returns at once; selectSubscription sets it before starting its
     * coroutine.
     */
    internal val updating = AtomicBoolean(false)
    /** The bill to download, posted by the bill card's download link. */
    val downloadBillEvent = MutableLiveData<SingleUseValue<String>>()
    /**
     * An alias for invoiceNumber, so it reflects whatever bill was loaded last.
     */
    val billId: String get() = invoiceNumber

    // ── Coroutine callables ───────────────────────────────────────────────

    // 1 ── Account detail bill ──────────────────────────────────────────────────────────────
    internal suspend fun loadEBillDetail(invoiceNumber: String): InfoModel {
        // The default title stays in place unless the response lists an invoice whose id equals
        // the argument.
        var billTitle = "綜合帳單"
        var billAmount = ""
        var paymentMethod = ""
        var billDueDate = ""
        var accountDetailBill: QueryEBillResponse? = null
        // A null response leaves the amount, due date and payment method empty and the default
        // title in place.
        accountDetailBill = ApiClient.accountDetailBill(invoiceNumber)

        accountDetailBill?.let {
            val resultObj = it.resultObj
            // toIntOrNull rejects decimals, so a total such as "12.5" gives null and an empty
            // amount, while "1200" is passed to formatThousands as 1200.
            val total = resultObj?.totalAmountDue?.toIntOrNull()

            billAmount =
                total?.let { it1 ->
                    AppUtils.formatThousands(it1)
                }
                    ?: ""
            billDueDate = it.resultObj?.dueDate.orEmpty()
            // The invoiceNumber parameter shadows the property here, so the match uses the
            // requested invoice, not the latest one.
            it.resultObj?.invoicelist?.firstOrNull { it?.invoiceId == invoiceNumber }
                ?.let { cust ->
                    billTitle = cust.billDateYYMM.orEmpty()
                    paymentMethod = cust.paymentMethod.orEmpty()
                }
        }

        // Passing the response already fetched stops buildBillHeader from fetching again; only
        // when it is null does buildBillHeader query by the invoiceNumber property.
        val otherInformation = buildBillHeader(accountDetailBill)
        // Side effect that loadChargeItems relies on for the period text in its totals.
        billingPeriod = otherInformation.billPeriod
        val notificationMethod = otherInformation.notificationMethod

        return InfoModel(
            isLatestBill = false,
            billTitle = billTitle,
            subTitle = "綜合帳單詳情",
            billAmount = billAmount,
            paymentMethod = paymentMethod,
            billDueDate = billDueDate,
            notificationMethod = notificationMethod
        )
    }

    // 2 ── Verify customer type ───────────────────────────────────────────

    internal suspend fun resolveCustomerType(checkEBU: CheckEBUResponse.CustomerType): CheckEBUResponse.CustomerType {
        // Any known type is returned unchanged without a network call; only NONE triggers the
        // lookup.
        if (checkEBU != CheckEBUResponse.CustomerType.NONE) return checkEBU
        val checkBillResult: CheckEBUResponse?
        checkBillResult = ApiClient.customerType()
        val customerType: CheckEBUResponse.CustomerType =
            checkBillResult?.customerType
                ?: CheckEBUResponse.CustomerType.NONE
        return customerType
    }

    // 3 ── Banner data ──────────────────────────────────────────────────────────────────────
    internal suspend fun loadBanner() {
        // Loads the banner at most once per ViewModel; a failed or non-200 response adds nothing,
        // so a later call tries again.
        if (bannerItems.isNotEmpty()) return
        // One millisecond timestamp feeds both derived values, so the header and payload are
        // computed from the same moment.
        val ts1 = System.currentTimeMillis().toString()
        val h1  = Secrets().getH("com.pelvotec", ts1)
        val ts2 = SessionState.getUserId2() + "|" + ts1
        val p2  = Secrets().getP("com.pelvotec", ts2)
        ApiClient
            .obtainBillCollecInfo(h1, p2)?.let {
                if (it.status == 200 && it.data != null) {
                    // Only a status of 200 with non-null data adds an entry, so bannerItems holds
                    // zero or one item.
                    bannerItems.add(
                        BillCollectionModel(
                            it.data.bannerImgURL,
                            it.data.bannerWebURL,
                            it.data.bindingURL,
                            it.data.subscriptionMode
                        )
                    )
                }
            }
    }

    // 4 ── Latest bill ──────────────────────────────────────────────────────────────────────
    internal suspend fun loadLatestBill(): InfoModel {
        var billDueDate  = ""
        var billTitle    = "綜合帳單"
        var billAmount   = ""
        var paymentMethod = ""
        var lastBillAmount = 0
        var goPaidType    = GoPaidType.PAID
        var checkBillResult: AccountBillResponse? = null
        val prm = AccountBillParameter()
        checkBillResult = ApiClient.accountBill(prm)

        checkBillResult?.let {
            // Maps the due-date type to the label text; an unknown or null type gives an empty
            // label.
            billDueDate = when (it.dueDateType) {
                "normal"   -> "繳費期限 ${it.dueDate}"
                "overDue"  -> "已逾期"
                "noNeed"   -> "無需繳費"
                "autoPay"  -> "繳費期限 ${it.dueDate}" + "  遇假日順延"
                "merge"    -> "合併至下期繳費"
                else       -> ""
            }
            val billAmt = it.invoiceSubTotal_ALL
            if (billAmt.isNullOrEmpty()) {
                billAmount = ""
            } else {
                // The amount string is parsed as a double and truncated, so "1234.7" reaches
                // formatThousands as 1234; a non-numeric string throws NumberFormatException here.
                billAmount = AppUtils.formatThousands(billAmt.toDouble().toInt()) // 帳單金額
            }
            val preBalAmt = it.previousBalanceAmount  // 未繳金額
            // A missing or unparsable previous balance leaves lastBillAmount at 0; "150.9" becomes
            // 150.
            val regArBalAmt      = preBalAmt?.let{ it1 -> it1.toDoubleOrNull() }
            if (regArBalAmt != null) {
                lastBillAmount = regArBalAmt.toInt()
            }

            // A negative formatted amount (containing "-") or exactly "0" sends the user to
            // payment history. A "merge" bill with a non-empty amount becomes PAID_IN_ADVANCE.
            // Anything else, including an empty amount, stays PAID.
            goPaidType = if (!billAmount.contains("-") && billAmount != "0") {
                if (it.dueDateType == "merge" && billAmount.isNotEmpty()) GoPaidType.PAID_IN_ADVANCE else GoPaidType.PAID
            } else {
                GoPaidType.PAID_HISTORY
            }
        }

        checkBillResult?.let {
            // The title is blanked when the cycle fields do not match the latest date according to
            // DateUtil, so an older cycle shows no month.
            billTitle = if (!DateUtil.matchesLatestDate(it.cycleDateT, it.cycleDateM, it.cycleDate)) {
                ""
            } else {
                it.billDateYYMM.orEmpty()
            }
            paymentMethod = it.paymethod.orEmpty()
            // Stores the invoice for the later loaders; a null response leaves the previous value
            // untouched.
            invoiceNumber = it.invoiceNumber.orEmpty()
        }

        return InfoModel(
            isLatestBill    = true,
            billTitle     = billTitle,
            subTitle      = "最新應繳金額",
            billAmount    = billAmount,
            paymentMethod = paymentMethod,
            billDueDate   = billDueDate,
            lastBillAmount = lastBillAmount,
            goPaidType     = goPaidType
        )
    }

    // 5 ── Other charges ────────────────────────────────────────────────────────────────────
    internal suspend fun loadOtherCharges(): PaperBillModel {
        var dataList: List<QueryChargeDetailResponse.ResultObj.AcctSummChrg.AcctChrgSI.Chargeitem.LineItem?>? = null
        val queryChargeDetail = ApiClient.queryChargeDetail(invoiceNumber)
        queryChargeDetail?.let {
            // Walks the response down one path: the "MG" summary, then account code "A", then the
            // charge item with that description. A miss at any level leaves data null rather than
            // empty.
            dataList = it.resultObj?.acctSummChrgs
                ?.find { it?.acctSummChrgType == "MG" }
                ?.acctChrgSIs
                ?.find { it?.accountCode == "A" }
                ?.chargeitems
                ?.find {  it?.chargeItemDesc == "其他優惠及費用" }
                ?.lineItem
        }
        val paperBillModel = PaperBillModel()
        paperBillModel.data = dataList
        return paperBillModel
    }

    // 6 ── Detailed usage records ────────────────────────────────────────────────
    internal suspend fun loadUsageDetails(startDate: String, endDate: String): List<UsageItem> {
        val dataList = mutableListOf<UsageItem>()

        // A null response or a null usage list yields an empty list.
        val callsDetail = ApiClient.queryCallsDetail(endDate, startDate)
        callsDetail?.let {
            val list = it.resultObj?.mpCsp?.mpCspUsg
            if (list != null) {
                for (i in list) {
                    dataList.add(
                        UsageItem(
                            date = i?.date.orEmpty(),
                            serviceCategory = i?.serviceCategory.orEmpty(),
                            serviceType = i?.serviceType.orEmpty(),
                            contactNo = i?.contactNo.orEmpty(),
                            amount = i?.amount.orEmpty()
                        )
                    )
                }
            }
        }
        // Flag the last row
        dataList.lastOrNull()?.let {
            // Only the final row is marked so the list can close its last entry; an empty list
            // marks nothing.
            it.isBottom = true
        }

        return dataList
    }

    // 7 ── Phone numbers ────────────────────────────────────────────────────────────────────
    internal suspend fun loadMsisdnList(customerType: CheckEBUResponse.CustomerType): DetailModel {
        val list = mutableListOf<SubscriberInfo>()
        var queryBillMsisdns: QueryBillMsisdnsResponse? = null
        queryBillMsisdns = ApiClient.queryBillMsisdns(invoiceNumber)

        queryBillMsisdns?.let {
            val msisdnList = it.resultObj?.msisdnList?.filterNot {
                // Rows with account code "A" or with no subscriber number are dropped; if the list
                // itself is null, the let block exits and the fallback below applies.
                it?.accountCode == "A" || it?.subscriberNo == null
            } ?: return@let
            // Several rows can share a subscriber. Grouping keeps one entry per subscriber, taking
            // its msisdn and account code from the first row in that group.
            val groupByList = msisdnList.groupBy { it?.subscriberNo.toString() }
            for ((k, v) in groupByList) {
                val firstLineItem = v.firstOrNull() ?: continue
                list.add(
                    SubscriberInfo(
                        msisdn = firstLineItem.msisdn.orEmpty(),
                        subId = k,
                        networkType = firstLineItem.accountCode.orEmpty()
                    )
                )
            }

        }
        // When nothing survives, the session's own number is shown with an empty subId and network
        // type, so the selector never receives an empty list.
        if (list.isEmpty()) {
            val msisdn = SessionState.getMsisdn2()
            list.add(SubscriberInfo(msisdn = msisdn, subId = "", networkType = ""))
        }


        // Null when no entry carries the session's number.
        val selectMsisdnItem = list.firstOrNull { it.msisdn == SessionState.getMsisdn2() }

        return DetailModel(
            selectedMsisdnList = list,
            selectedMsisdnItem = selectMsisdnItem,
            customerType = customerType
        )
    }

    // 8 ── Usage charge details ────────────────────────────────────────────────
    internal suspend fun loadChargeItems(startDate: String, endDate: String): List<Any> {
        val dataList = mutableListOf<Any>()
        val queryChargeDetail = ApiClient.queryChargeDetail(endDate, startDate)
        // Only "TC" summaries are considered; the comparator's ordering decides which one is used,
        // and only the first charge SI of that summary is read.
        val acctSummChrgsLst =
            queryChargeDetail?.resultObj?.acctSummChrgs?.filter { it?.acctSummChrgType == "TC" }
        val tcCharge = acctSummChrgsLst?.sortedWith(ChargeSortComparator(3))?.firstOrNull()
        val acctChrgSIs = tcCharge?.acctChrgSIs
        val acctChrgSIs2 = acctChrgSIs?.firstOrNull()
        acctChrgSIs2?.let {
            val chargeSummAmount = it.chargeSumm?.chargeSummAmount
            // The header total comes first; if no TC summary or SI exists, the whole block is
            // skipped and only the EMP total below is added.
            dataList.add(
                TotalModel("總計${chargeSummAmount}元", billingPeriod, false)
            )
            val list = mutableListOf<Any>()
            // Usage charges
            it.chargeitems?.forEach {
                val chargeItemDesc = it?.chargeItemDesc.orEmpty()
                list.add(TelecomTitleModel(chargeItemDesc))
                it?.lineItem?.forEach {
                    val lineItemDesc = it?.lineItemDesc.orEmpty()
                    val lineItemAmount = "${it?.lineItemAmount}元"
                    list.add(TelecomContentModel(lineItemDesc, lineItemAmount, false, false))
                }
                val chargeItemAmount = "${it?.chargeItemAmount}元"
                list.add(TelecomContentModel("小計", chargeItemAmount, true, true))
            }
            // The divider is added only when at least one charge row exists.
            if (list.isNotEmpty()) {
                dataList.add(DividerItem())
                dataList.addAll(list)
            }
            // Voice/call records
            var list2 = mutableListOf<Any>()
            it.acctChargeComment?.lineItem?.forEach {
                // Call usage is parsed from free text. The part after the full-width colon is
                // split on full-width semicolons, and each segment is split at its first digit.
                // For example, the segment "網內12分" gives the title "網內" and the amount "12分".
                if (it.lineItemDesc?.contains("本期用量") == true) {
                    val m = it.lineItemDesc?.split("：")
                    val voiceData = m?.get(1)?.split("；")
                    // A null split result skips just this line item and continues with the next.
                    for (callType in voiceData ?: return@forEach) {
                        if (callType.contains("網內") || callType.contains("他網") || callType.contains("市話")) {
                            val match = Pattern.compile("\\d").matcher(callType)
                            if (match.find()) {
                                val callAmount = callType.substring(match.start())
                                val callTypeTitle = callType.substring(0, match.start())
                                // The title must equal one of the three keywords exactly; a
                                // segment with extra text before its first digit contains a
                                // keyword but adds no row.
                                when (callTypeTitle) {
                                    "網內" ->
                                        list2.add(
                                            TelecomContentModel(
                                                "網內通話", callAmount, false, false
                                            )
                                        )
                                    "市話" ->
                                        list2.add(
                                            TelecomContentModel("市話通話", callAmount, false, false)
                                        )
                                    "他網" ->
                                        list2.add(
                                            TelecomContentModel("網外通話", callAmount, false, false)
                                        )
                                }
                            }
                        }
                    }
                }
            }
            // Data usage
            val list3 = mutableListOf<Any>()
            it.acctChargeDatausg?.lineItem?.forEach {
                val lineItemDesc = it?.lineItemDesc.orEmpty()
                val lineItemUnit = it?.lineItemUnit.orEmpty()
                list3.add(TelecomContentModel(lineItemDesc, lineItemUnit, false, false))
            }
            it.acctChargeDatausg?.dataUsed?.let {
                // The used amount is shown as given with "GB" appended; no unit conversion
                // happens.
                val dataAmount = "$it" + "GB"
                list3.add(TelecomContentModel("本期已使用上網用量", dataAmount, false, false))
            }

            // Each section gets its heading at index 0 and only its last row flagged as bottom;
            // empty sections add neither.
            if (list2.isNotEmpty()) {
                list2.add(0, TelecomTitleModel("通話"))
                (list2.last() as? TelecomContentModel)?.isBottom = true
                dataList.addAll(list2)
            }
            if (list3.isNotEmpty()) {
                list3.add(0, TelecomTitleModel("上網優惠及用量資訊"))
                (list3.last() as? TelecomContentModel)?.isBottom = true
                dataList.addAll(list3)
            }
        }

        // The "EMP" summary is picked the same way as TC, with a different comparator argument.
        val chrgList =
            queryChargeDetail?.resultObj?.acctSummChrgs?.filter { it?.acctSummChrgType == "EMP" }
        val c = chrgList?.sortedWith(ChargeSortComparator(4))?.firstOrNull()
        val empChargeSI = c?.acctChrgSIs?.firstOrNull()
        // Without an EMP charge SI the final total row is still added, with empty text.
        val totalText = if (empChargeSI != null) "總計${empChargeSI.chargeSumm?.chargeSummAmount}元" else ""
        dataList.add(
            TotalModel(
                totalText, billingPeriod, true
            )
        )

        return dataList
    }

    /**
     * Loads the bill screen: the bill [invoiceId] (the latest bill when null; [infoModel] when the
     * caller already has its header), its numbers and charges, then the selected number's details.
     */
    fun loadBill(invoiceId: String?, infoModel: InfoModel?, customerType: CheckEBUResponse.CustomerType) {
        // The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared; a
        // fresh ObjectRef is passed on each call.
        viewModelScope.launch {
            BillLoadCoroutine(invoiceId, Ref.ObjectRef(), this@BillViewModel, infoModel, customerType)()
        }
    }

    fun selectSubscription(subId: String) {
        // Selecting the current subscription again does nothing, so no reload is started.
        if (currentSubId == subId) return
        updating.set(true)

        // Only trim existing items if currentSubId is not empty
        if (currentSubId != "") {
            // Trims back to the three fixed rows and shows the separator plus service model while
            // the new subscription loads. A list of three items or fewer is left as is and not
            // republished.
            if (displayItems.size > 3) {
                // Keep the first three items
                val update3: List<Any> = displayItems.slice(0..2)
                displayItems.clear()
                displayItems.addAll(update3)
                displayItems.add(BillSeparator)
                displayItems.add(billServiceModel)
                // setValue posts the same list instance and must be called on the main thread, so
                // this method must run there too.
                _billItems.value = displayItems
            }
        }

        currentSubId = subId
        // Starts the reload for the newly selected subscription in viewModelScope.
        viewModelScope.launch { ExchangeCouponCoroutine(subId, this@BillViewModel)() }
    }

    suspend fun buildBillHeader(accountDetailBill: QueryEBillResponse?): OtherBillInfo {
        val detailBill = accountDetailBill
            ?: ApiClient.accountDetailBill(invoiceNumber)

        val period = detailBill?.resultObj?.billingPeriod.orEmpty()
        // Both separators are normalised to "/" and exactly six parts are required. A period of
        // the form Y/M1/D1-Y/M2/D2 becomes "M1/D1~M2/D2" after the prefix; any other shape gives
        // an empty period.
        val dates = period.replace("-", "/").split("/")
        val billPeriod = if (dates.size != 6) {
            ""
        } else {
            "收費期間 ${dates[1]}/${dates[2]}~${dates[4]}/${dates[5]}"
        }
        // Maps the bill method code to a notification label; an unknown code or a missing response
        // gives an empty label.
        val notificationMethod = when (detailBill?.resultObj?.billMethod) {
            "0", "1", "5" -> "紙本通知"
            "2" -> "紙本+email通知"
            "3", "4" -> "email通知"
            "6", "7", "8" -> "簡訊通知"
            else -> ""
        }
        return OtherBillInfo(
            billPeriod = billPeriod, notificationMethod = notificationMethod
        )
    }

    /** Rebuilds the displayed list for the bill items or the collection items */
    fun refreshItems(showBill: Boolean) {
        // Skipped entirely while a subscription update is in progress, so a refresh cannot rebuild
        // the list during a reload.
        if (updating.get()) return
        if (displayItems.size > 3) {
            // Keep the first three items
            val update3: List<Any> = displayItems.slice(0..2)
            displayItems.clear()
            displayItems.addAll(update3)
        }
        if (showBill) {
            if (!billReady) {
                displayItems.add(DetailNoDataModel("帳單出帳中(約3～5天提供查詢)"))
            } else {
                // A list with exactly one entry is treated like an empty list and shows the
                // no-data row instead.
                if (eBillItems.isNotEmpty() && eBillItems.size != 1) {
                    displayItems.addAll(eBillItems)
                } else {
                    displayItems.add(DetailNoDataModel("目前尚未有帳單產生"))
                }
            }
            // The service model always follows the content rows, whichever branch ran.
            displayItems.add(billServiceModel)
        } else {
            if (!billReady) {
                displayItems.add(DetailNoDataModel("帳單出帳中(約3～5天提供查詢)"))
            } else {
                if (collectionItems.isNotEmpty() && collectionItems.size != 1) {
                    displayItems.addAll(collectionItems)
                } else {
                    displayItems.add(DetailNoDataModel("本期查無代收服務交易"))
                }
            }
            displayItems.add(billServiceModel)
            // Banners appear only in the collection view, after the service model.
            displayItems.addAll(bannerItems)
        }
        // Publishes the same mutable list instance; this must run on the main thread.
        _billItems.value = displayItems
    }
}
