/*
 * Builds the rows of the main screen's list from AppProperty.paidType and, for postpaid and
 * prepaid users, fills the header row from several remote queries. fetchMainList resets itemList
 * to a header plus a service row, then starts fetchPostpaidHeader or fetchPrepaidHeader on the IO
 * dispatcher. Those fetches gather bill, contract, balance and allowance results, turn them into a
 * header model through getFlowModel, flowUnit and getContract, and on the main thread write it
 * into itemList[0]. setCircleData adds LifeCircleAdapterItem rows after the header in the same
 * list. Every change is published by posting itemList through mainAdapter, and postpaid contracts
 * also go out through mainContract and addedContracts.
 */
package com.pelvotec.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.AppProperty
import com.pelvotec.retrofit.model.bill.AccumulatorListParameter
import com.pelvotec.retrofit.model.bill.AccumulatorListResponse
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListParameter
import com.pelvotec.retrofit.model.bill.MyContractResponse
import com.pelvotec.retrofit.model.bill.RPLBalanceResponse
import com.pelvotec.retrofit.model.bill.ServicesResponse
import com.pelvotec.roundToDecimalPlaces
import com.pelvotec.thousandsComma
import com.pelvotec.ui.circle.LifeCircleAdapterItem
import com.pelvotec.ui.product.data.ContactHomeUrl
import com.pelvotec.ui.product.data.ContactInfoUrl
import com.pelvotec.util.CalendarUtil
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.floor
import kotlin.math.pow
import java.lang.Math.rint

class MainViewModel() : ViewModel() {

    /**
     * Rows behind mainAdapter. The header must stay at index 0, because both header fetches
     * overwrite that slot, and a service row and any LifeCircleAdapterItem rows follow it.
     * setCircleData replaces this field with a new list, so code must read the field each time
     * rather than keep a reference.
     */
    private var itemList = mutableListOf<Any>()

    private val _mainAdapter = MutableLiveData<List<Any>>()
    val mainAdapter: LiveData<List<Any>> = _mainAdapter

    /**
     * Only ever set to true in this class, once per fetchMainList call, whatever the paid type.
     */
    val loadCuration = MutableLiveData<Boolean>()

    private val _mainContract = MutableLiveData<List<ContractModel>>()
    /**
     * Main contracts from the postpaid query, largest start date first; it is never empty, because
     * a blank ContractModel is added when none qualify.
     */
    val mainContract: LiveData<List<ContractModel>> = _mainContract

    private val _addedContracts = MutableLiveData<List<ContractModel>>()
    /**
     * Contracts with promoSubCategory "C" that carry a start or end date; this list may be empty.
     */
    val addedContracts: LiveData<List<ContractModel>> = _addedContracts

    /**
     * With init false only the header refresh runs, and the current rows stay until the fetch
     * replaces index 0. Logout and NoneFET ignore init and always reset to a single header.
     */
    fun fetchMainList(init: Boolean = false) {
        when (AppProperty.paidType) {
            MainStatus.Logout -> {
                itemList.clear()
                itemList.add(MainAdapterItem.LogoutHeader(""))
                _mainAdapter.postValue(itemList)
            }
            MainStatus.NoneFET -> {
                itemList.clear()
                itemList.add(MainAdapterItem.NoneFETHeader(""))
                _mainAdapter.postValue(itemList)
            }
            MainStatus.Postpaid -> {
                // The placeholder header uses an empty PostpaidDataModel and stays until
                // fetchPostpaidHeader writes its result into index 0.
                if (init) {

                    itemList.clear()
                    itemList.addAll(arrayListOf(MainAdapterItem.PostpaidHeader(PostpaidDataModel(), true), MainAdapterItem.TelecomService("")))

                    _mainAdapter.postValue(itemList)
                }

                fetchPostpaidHeader()
            }
            MainStatus.Prepaid -> {
                if (init) {

                    itemList.clear()
                    itemList.addAll(
                        arrayListOf(
                            MainAdapterItem.PrepaidHeader("", "", "", FlowModel(), isWaiting = true),
                            MainAdapterItem.PrepaidTelecomService("")
                        )
                    )

                    _mainAdapter.postValue(itemList)
                }

                fetchPrepaidHeader()
            }
            else -> {}
        }

        // value uses LiveData's setValue, which is allowed only on the main thread, so
        // fetchMainList must be called from it; the header fetches themselves post from the
        // background.
        loadCuration.value = true
    }

    fun setCircleData(list: List<LifeCircleAdapterItem>) {
        if (AppProperty.paidType == MainStatus.Prepaid || AppProperty.paidType == MainStatus.Postpaid) {
            // Earlier circle rows are dropped before the new ones are added, so repeated calls
            // replace them rather than pile up; the other rows keep their order and the header
            // stays at 0. In the Logout and NoneFET states the list is left as it is.
            itemList = itemList.filter { it !is LifeCircleAdapterItem }.toMutableList()
            itemList.addAll(list)

            _mainAdapter.postValue(itemList)
        }
    }

    private fun fetchPostpaidHeader() {
        viewModelScope.launch(Dispatchers.IO) {
            val subscriberId = AppProperty.subscriberId

            val yesterdayParameter = AccumulatorYesterdayListParameter(subscriberNo = subscriberId)

            val balanceParameter = AccumulatorListParameter()
            balanceParameter.subscriberNo = subscriberId

            // All six requests are obtained before the first await, and their results are then
            // used one by one. A null from the balance, contract or bill query sets
            // hasErrorHandleData; a null from the other three is simply skipped.
            val getYesterdayList = yesterdayDeferred(yesterdayParameter)
            val getBalanceList = accumulatorDeferred(balanceParameter)
            val getMyContract = queryMyContractResult()
            val getSoapBill = billResponseDeferred()
            val getAccountBill = accountBillDeferred()
            val getCustomer = customerDataExtraDeferred()

            val model = PostpaidDataModel()
            // Stays null unless a data-transfer entry appears. getFlowModel reads it as megabytes
            // and uses it only for unlimited plans.
            var transportQuota: Double? = null

            getYesterdayList.await()?.callTypeList?.forEach {
                when (it.billingClass) {
                    "國內通話" -> {
                        when (it.billingSubClass) {
                            "市內通話" -> {
                                // The quantity is divided by 60 and floored to whole 分 units, so
                                // 125 gives 2.08, which becomes "2分". A null quantity gives "0分".
                                // The next two branches work the same way.
                                model.converseLocal = "${floor(it.quantity?.div(60) ?: 0.0).let {
                                    String.format("%.0f", it)
                                }}分"
                            }
                            "他網行動" -> {
                                model.converseOut = "${floor(it.quantity?.div(60) ?: 0.0).let {
                                    String.format("%.0f", it)
                                }}分"
                            }
                            "網內互打" -> {
                                model.converseIn = "${floor(it.quantity?.div(60) ?: 0.0).let {
                                    String.format("%.0f", it)
                                }}分"
                            }
                        }
                    }
                    "簡訊及加值服務" -> {
                        when (it.billingSubClass) {
                            "行動上網傳輸費" -> {
                                // If several entries share this subclass, the last one wins.
                                transportQuota = it.quantity ?: 0.0
                            }
                        }
                    }
                }
            }

            val getBalanceResponse = getBalanceList.await()
            if (getBalanceResponse == null) model.hasErrorHandleData = true
            // unlimitFlag "Y" selects the unlimited layout, where the used amount comes from
            // transportQuota rather than from the offers.
            getFlowModel(getBalanceResponse, getBalanceResponse?.unlimitFlag == "Y", transportQuota).also {
                model.flowRemain = it.flowRemain
                model.flowTotal = it.flowTotal
                model.flowProgress = it.flowProgress
                model.flowDateline = it.flowDateline
                model.unlimitQuota = it.unlimitQuota
            }

            val myContract = getMyContract.await()
            if (myContract == null) model.hasErrorHandleData = true
            val tempMyContract = mutableListOf<ContractModel>()
            val tempAddedContract = mutableListOf<ContractModel>()
            myContract?.contractsHierarchyEntities?.forEach {
                // Main contracts exclude the V0, C and V subcategories, and C entries go to the
                // added list. Both lists need a start or end date, so an undated entry appears in
                // neither.
                if (it.promoSubCategory != "V0" && it.promoSubCategory != "C" && it.promoSubCategory != "V"
                    && (it.contractStartDate != null || it.contractEndDate != null)) tempMyContract.add(getContract(it))
                if (it.promoSubCategory == "C" && (it.contractStartDate != null || it.contractEndDate != null)) tempAddedContract.add(getContract(it))
            }
            // The blank entry gives the title loop below at least one contract to work on.
            if (tempMyContract.isEmpty()) tempMyContract.add(ContractModel())
            // Start dates are compared as strings, ascending, then reversed. A blank start date
            // (getContract stores null as "") therefore ends up last.
            val sortedMyContract = tempMyContract.sortedBy { it.contractStartDate }.reversed().toMutableList()
            // If contractTitle starts empty, the first contract in this order sets contractTitle
            // and contractDate, since every branch fills them while the title is empty. Later
            // contracts only get a placeholder name when theirs is missing.
            sortedMyContract.forEach {
                if (it.contractName.isNullOrEmpty() && !it.duration.isNullOrEmpty()) {
                    if (model.contractTitle.isEmpty()) {
                        model.contractTitle = "遠傳精選方案"
                        model.contractDate = it.duration
                    }
                    // The name is changed in place, so the posted mainContract list shows the
                    // placeholder label as well.
                    it.contractName = "遠傳精選方案"
                } else if (it.contractName.isNullOrEmpty() && it.duration.isNullOrEmpty()) {
                    if (model.contractTitle.isEmpty()) {
                        model.contractTitle = "查無合約資訊"
                        model.contractDate = it.duration
                    }
                    it.contractName = "查無合約資訊"
                } else if (model.contractTitle.isEmpty()) {
                    model.contractTitle = it.contractName
                    model.contractDate = it.duration
                }
            }
            _mainContract.postValue(sortedMyContract)
            _addedContracts.postValue(tempAddedContract)

            // billType starts as "-" and is overwritten only when the response has an EBPP block.
            // The due date set here is replaced below whenever the account bill has billInfo.
            getSoapBill.await().also {
                model.billType = "-"
                if (it == null) model.hasErrorHandleData = true
                it?.EBPP?.let {
                    model.billType = it.PaymentMethod ?: ""
                    model.invoiceId = it.InvoiceID
                    model.billDateline = it.DueDate ?: ""
                }
            }

            getAccountBill.await()?.also { response ->
                response.billInfo?.also {
                    // A subtotal that is zero, negative or missing gives the no-payment label, and
                    // billType "S" gives the merged-into-next-bill label. With dueDateType "P",
                    // subtotal "850", previous balance "300" and invoice balance "0", the result
                    // is the overdue label. With previous balance "0", the date from
                    // CalendarUtil.getBillDateline is shown instead.
                    model.billDateline = if ((it.invoiceSubTotal_ALL?.toDouble() ?: 0.0) > 0) {
                        if (response.billType == "S") {
                            "合併至下期繳費"
                        } else {
                            when (it.dueDateType) {
                                "P" -> {
                                    val previousBalanceAll = when {
                                        // Balances are parsed as Double and truncated, so "150.7"
                                        // counts as 150 and an empty value as 0.
                                        it.previousBalanceAmount_ALL.isNullOrEmpty() -> 0
                                        else -> it.previousBalanceAmount_ALL.toDouble().toInt()
                                    }
                                    val balanceAll = when {
                                        it.invoiceBalance_ALL.isNullOrEmpty() -> 0
                                        else -> it.invoiceBalance_ALL.toDouble().toInt()
                                    }
                                    if (previousBalanceAll > 0 && balanceAll <= 0) "已逾期" else "${CalendarUtil.getBillDateline(it.dueDate_T, it.dueDate_M)}"
                                }
                                "A" -> {
                                    "已逾期"
                                }
                                else -> ""
                            }
                        }
                    } else {
                        "無需繳費"
                    }

                    // "12345.6" is truncated to 12345 before thousandsComma. A negative total
                    // shows "0", and a missing subtotal leaves the amount empty.
                    model.billAmount = if (!it.invoiceSubTotal_ALL.isNullOrEmpty()) {
                        "${it.invoiceSubTotal_ALL.toDouble().toInt().let {
                            if (it >= 0) it.thousandsComma() else "0"
                        }}"
                    } else ""
                }
            }

            getCustomer.await()?.also {
                // Only the first customer record is considered.
                it.customerDataResult?.firstOrNull()?.also {
                    // When loyaltyStatus is "true", insight tags are checked first and the light
                    // colour is only a fallback. Otherwise the yellow light is checked first and
                    // the tags are the fallback. In either tag loop, the earliest tag that meets
                    // any rule decides, not the order of the rules.
                    if (it.loyaltyStatus == "true") {
                        // Stops at the first matching tag
                        run tags@{
                            it.customerIdentify?.insightTags?.forEach {
                                if ((it?.insightTypeCode == "customerScore") && (it?.value == "6")) {
                                    model.contactRightContent = ContactInfoUrl.EMPLOYEE
                                    model.contactLeftContent = ContactHomeUrl.EMPLOYEE
                                    return@tags
                                }
                                if ((it?.insightTypeCode == "cor_perpay_Ind") && (it?.value == "CC")) {
                                    model.contactRightContent = ContactInfoUrl.PUBLIC_ACCOUNT
                                    model.contactLeftContent = ContactHomeUrl.PUBLIC_ACCOUNT
                                    return@tags
                                }
                                if ((it?.insightTypeCode == "cor_perpay_Ind") && (it?.value == "C")) {
                                    model.contactRightContent = ContactInfoUrl.COMPANY_PUBLIC
                                    model.contactLeftContent = ContactHomeUrl.COMPANY_PUBLIC
                                    return@tags
                                }
                                if ((it?.insightTypeCode == "cor_perpay_Ind") && (it?.value == "CP")) {
                                    model.contactRightContent = ContactInfoUrl.COMPANY_PRIVATE
                                    model.contactLeftContent = ContactHomeUrl.COMPANY_PRIVATE
                                    return@tags
                                }
                                if ((it?.insightTypeCode == "cor_perpay_Ind") && (it?.value == "P")) {
                                    model.contactRightContent = ContactInfoUrl.EBU_PRIVATE
                                    model.contactLeftContent = ContactHomeUrl.EBU_PRIVATE
                                    return@tags
                                }
                            }
                        }
                        // Still INIT here means no tag matched, given the model starts at INIT.
                        // Colours other than these three leave it at INIT.
                        if (model.contactLeftContent == ContactHomeUrl.INIT) {
                            when (it.loyaltyLightRGB) {
                                "#00FF00" -> {
                                    model.contactRightContent = ContactInfoUrl.GREEN
                                    model.contactLeftContent = ContactHomeUrl.GREEN
                                }
                                "#808080" -> {
                                    model.contactRightContent = ContactInfoUrl.GREY
                                    model.contactLeftContent = ContactHomeUrl.GREY
                                }
                                "#FF0000" -> {
                                    model.contactRightContent = ContactInfoUrl.RED
                                    model.contactLeftContent = ContactHomeUrl.RED
                                }
                            }
                        }
                    } else {
                        when (it.loyaltyLightRGB) {
                            "#FFFF00" -> {
                                model.contactRightContent = ContactInfoUrl.YELLOW
                                model.contactLeftContent = ContactHomeUrl.YELLOW
                            }
                        }
                        // The tag scan runs only when the yellow light did not already set the
                        // content.
                        if(model.contactLeftContent == ContactHomeUrl.INIT){
                            run tags@{
                            it.customerIdentify?.insightTags?.forEach {
                                if ((it?.insightTypeCode == "125") && (it?.value == "Y")) {
                                    model.contactRightContent = ContactInfoUrl.VIDEO_A
                                    model.contactLeftContent = ContactHomeUrl.VIDEO_A
                                    // return@tags stops the loop at the first matching tag. A tag
                                    // before it that matches none of these sets O_FLAG, which the
                                    // match then replaces.
                                    return@tags
                                }
                                if ((it?.insightTypeCode == "126") && (it?.value == "Y")) {
                                    model.contactRightContent = ContactInfoUrl.VIDEO_B
                                    model.contactLeftContent = ContactHomeUrl.VIDEO_B
                                    return@tags
                                }
                                if ((it?.insightTypeCode == "127") && (it?.value == "Y")) {
                                    model.contactRightContent = ContactInfoUrl.GAME
                                    model.contactLeftContent = ContactHomeUrl.GAME
                                    return@tags
                                }
                                if ((it?.insightTypeCode == "128") && (it?.value == "Y")) {
                                    model.contactRightContent = ContactInfoUrl.MUSIC_A
                                    model.contactLeftContent = ContactHomeUrl.MUSIC_A
                                    return@tags
                                }
                                if ((it?.insightTypeCode == "129") && (it?.value == "Y")) {
                                    model.contactRightContent = ContactInfoUrl.MUSIC_B
                                    model.contactLeftContent = ContactHomeUrl.MUSIC_B
                                    return@tags
                                }
                                // If tags exist but none match, the result ends as O_FLAG. If the
                                // tag list is null or empty, it stays INIT.
                                model.contactRightContent = ContactInfoUrl.O_FLAG
                                model.contactLeftContent =  ContactHomeUrl.O_FLAG
                            }
                            }
                        }
                    }
                }
            }

            // The header is written only if the paid type is still Postpaid, so a result that
            // arrives after a switch to another state is dropped rather than overwriting that
            // state's header.
            withContext(Dispatchers.Main) {
                if (AppProperty.paidType == MainStatus.Postpaid) {
                    itemList[0] = MainAdapterItem.PostpaidHeader(model)
                    _mainAdapter.postValue(itemList)
                }
            }
        }
    }

    /**
     * Returns zeroed strings when the response or the flag is null; prepaid passes a null flag
     * when there is no allowance list. Any exception is logged and gives a default FlowModel.
     */
    private fun getFlowModel(accumulatorListResponse: AccumulatorListResponse?, isInfiniteQuota: Boolean? = false, transportQuota: Double? = null) = try {
        if (accumulatorListResponse != null && isInfiniteQuota != null) {
            var totalQuota = 0.0
            var usedQuota = 0.0
            var remainingQuota = 0.0

            // The offers' quotas are in megabytes; they are summed as bytes (times 2^20) for flowUnit.
            accumulatorListResponse.offerList?.forEach { allowanceCharacteristicInfo ->
                if (allowanceCharacteristicInfo.serviceType == "D") {
                    if (allowanceCharacteristicInfo.expirationDate == null || CalendarUtil.isAllowanceCharacteristicInfoValid(allowanceCharacteristicInfo.expirationDate)) {
                        // A null quota passes this check and adds 0 to the total. For example, one
                        // offer with quota 1024, used 300.5 and remaining 723.5 gives "723.5MB",
                        // "300.5MB/1.0GB" and a progress of about 0.293.
                        if (allowanceCharacteristicInfo.quota != 0.0) {
                            remainingQuota += (allowanceCharacteristicInfo.remainingQuota ?: 0.0) * 2.0.pow(20)
                            totalQuota += (allowanceCharacteristicInfo.quota ?: 0.0) * 2.0.pow(20)
                            usedQuota += (allowanceCharacteristicInfo.utilizedQuota ?: 0.0) * 2.0.pow(20)
                        }
                    }
                }
            }

            if (isInfiniteQuota) {
                // For unlimited plans the summed used amount is discarded and replaced by the
                // transfer quantity in megabytes, or 0 when none was given, as always happens for
                // prepaid.
                usedQuota = (transportQuota ?: 0.0) * 2.0.pow(20)
            }

            // The response gives the cycle's closing date as it is shown.
            val newCycleDate = accumulatorListResponse.cycleDate ?: ""
            // The unlimited layout shows a fixed label, the usage and a full progress of 1.0.
            // Otherwise the remaining amount is clamped at zero and progress is used/total. A
            // total of zero makes that 0/0, which becomes NaN as a Float rather than throwing.
            if (isInfiniteQuota) FlowModel("上網吃到飽", flowUnit(usedQuota), 1.0F, "${newCycleDate}前", true)
            else FlowModel(flowUnit(if (remainingQuota >= 0) remainingQuota else 0.0), "${flowUnit(usedQuota)}/${flowUnit(totalQuota)}", (usedQuota / totalQuota).toFloat(), "${newCycleDate}前剩餘", false)
        } else FlowModel("0.0MB", "0.0MB/0.0MB")
    } catch (e: Exception) {
        LogUtil.exception(e)
        FlowModel()
    }

    private fun flowUnit(count: Double): String {
        val unit = arrayOf("Byte", "KB", "MB", "GB", "TB")
        val base = 2.0.pow(10)
        // The first power of 1024, from 1024^3 up, that exceeds the count picks the unit one step
        // below it. So 1,610,612,736 bytes is below 1024^4 and gives 1.5, shown as "1.5GB".
        // Anything under 1024^3, even 0, is shown in MB, as in "0.0MB". rint rounds halves to
        // even, so 2.25 MB becomes rint(22.5)/10, which gives "2.2MB".
        for (i in 3 until 7) if (count < base.pow(i)) return "${rint(count / base.pow(i - 1) * 10.0) / 10.0}${unit[i - 1]}"
        return "${(floor(count / base.pow(4)).let { if (it > 9999.9) 9999.9.toString() else it.toString() })}${unit[4]}"
    }

    /**
     * Builds a ContractModel with the duration from CalendarUtil.getContractDuration and names
     * taken from the ProductOffering services of the contract's "S" promotions.
     */
    private fun getContract(contract: MyContractResponse.ContractsHierarchyEntity): ContractModel {
        val contractCodeProductName = contract.projectName
        val contractCodeRcount = contract.crpLimitation
        val contractDateModel = CalendarUtil.getContractDuration(contract.contractStartDate, contract.contractEndDate)
        var contractFormattedName = ""
        var wholePlan = ""

        contract.promotionEntitys?.forEach {
            if (it.promotionType == "S") {
                it.productOfferingServices?.services?.forEach {
                    if (it.entityType == "ProductOffering") {
                        var l3GroupType: String? = null
                        var externalName: String? = null
                        it.attributes?.forEach {
                            when (it.attributeCode) {
                                "l3GroupType" -> l3GroupType = it.value ?: ""
                                "externalName" -> externalName = it.value ?: ""
                            }
                        }
                        // The last offering with l3GroupType "RC" supplies the formatted name.
                        // Every other offering's external name is joined into wholePlan with line
                        // breaks, so "A" then "B" gives "A\nB".
                        if (l3GroupType != null && l3GroupType == "RC") {
                            contractFormattedName = externalName ?: ""
                        } else if (wholePlan.isEmpty()) {
                            wholePlan = externalName ?: ""
                        } else {
                            wholePlan += "\n${externalName}"
                        }
                    }
                }
            }
        }

        //重整資料結構
        return ContractModel(
            contractFormattedName,
            contractCodeProductName ?: "",
            contract.contractStartDate ?: "",
            contractDateModel,
            contractCodeRcount ?: "",
            wholePlan
        )
    }

    private fun fetchPrepaidHeader() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both results are requested before either is awaited.
            val getBalance = queryBalanceResult()
            val balanceParameter = AccumulatorListParameter(paymentCategory = "PRE")
            val getAccumulator = queryAccumulatorListResult(balanceParameter)

            var currencyBalance: String? = ""
            var freeBalance: String? = ""
            var isHaveBalance: Boolean? = null
            var isSubBalanceTimeOut = false

            getBalance.await()
                .also {
                    // A null balance response shows dashes and raises the timeout flag used by the
                    // prepaid header.
                    if (it == null) {
                        currencyBalance = "-"
                        freeBalance = "-"
                        isHaveBalance = null
                        isSubBalanceTimeOut = true
                    } else {
                        it.querySubBalanceResult?.rechargeBalance?.balExpDate.also {
                            // currencyBalance holds CalendarUtil.getScheduleDate's result for the
                            // recharge expiry date, not an amount.
                            currencyBalance = CalendarUtil.getScheduleDate(it)
                        }
                        var balanceTotal: Double? = null
                        val balance1 = it.querySubBalanceResult?.rechargeBalance?.balance
                        val balance2 = it.querySubBalanceResult?.rewardBalance?.balance
                        // The sum counts a missing part as 0, so 100.0 plus null gives 100.0. If
                        // both are null, the total stays null and freeBalance shows "-".
                        if (balance1 != null || balance2 != null) balanceTotal = (balance1 ?: 0.0) + (balance2 ?: 0.0)

                        freeBalance = "${balanceTotal?.roundToDecimalPlaces(1) ?: "-"}"

                        try {
                            it.querySubBalanceResult?.allowanceBalanceList?.allowanceBalance.also {
                                if (!it.isNullOrEmpty()) {
                                    // isHaveBalance stays null when the list is null or empty,
                                    // becomes true if any "DATAD" entry is valid, and false
                                    // otherwise. An exception from the validity check is logged
                                    // and leaves it null.
                                    var isValid = false

                                    it.forEach {
                                        if (it.allowGroupId == "DATAD") {
                                            if(CalendarUtil.isAllowanceBalanceValid(it)) {
                                                isValid = true
                                            }
                                        }
                                    }

                                    isHaveBalance = isValid
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.exception(e)
                        }
                    }
                }

            val flowModel : FlowModel

            getAccumulator.await().also {
                // isHaveBalance is passed as the unlimited flag. Null gives zeroed strings, true
                // gives the unlimited layout with 0 usage (no transfer amount is passed), and
                // false sums the offers.
                flowModel = getFlowModel(it, isHaveBalance)
            }

            if(isHaveBalance == true){
                // getBalance is awaited again to reuse its result for the day-based figures.
                getBalance.await().also {
                    getPrepaidInfiniteQuotaAllowanceBalance(it).also {
                        if(it == null){
                            // For an unlimited allowance, the remaining, total and progress values
                            // are replaced by day counts over the merged effective-to-expiration
                            // span from getPrepaidInfiniteQuotaAllowanceBalance.
                            flowModel.flowRemain = "-天"
                            flowModel.flowTotal = "-天/-天"
                            isSubBalanceTimeOut = true
                        } else {
                            flowModel.flowRemain = CalendarUtil.getPrepaidRemainDate(it?.l9ExpirationDate)
                            flowModel.flowTotal = CalendarUtil.getPrepaidUsedDate(it?.effectiveDate, it?.l9ExpirationDate)
                            flowModel.flowProgress = CalendarUtil.getPrepaidUseProgress(it?.effectiveDate, it?.l9ExpirationDate)
                        }
                    }
                }
            }

            withContext(Dispatchers.Main) {
                if (AppProperty.paidType == MainStatus.Prepaid) {
                    // As in the postpaid path, the header is written only if the paid type is
                    // still Prepaid. The third argument is fixed text pointing to the balance and
                    // data usage details.
                    itemList[0] = MainAdapterItem.PrepaidHeader(currencyBalance ?: "", freeBalance ?: "", "詳情請見\n「餘額/上網用量」", flowModel, isSubBalanceTimeOut = isSubBalanceTimeOut)

                    _mainAdapter.postValue(itemList)
                }
            }
        }
    }

    /**
     * Merges every valid "DATAD" allowance into one: the first match is returned, and its dates
     * are widened by the later matches. Returns null when there is no list or no valid match.
     */
    private fun getPrepaidInfiniteQuotaAllowanceBalance(data: RPLBalanceResponse?): RPLBalanceResponse.QuerySubBalanceResult.AllowanceBalanceList.AllowanceBalance? {
        var response: RPLBalanceResponse.QuerySubBalanceResult.AllowanceBalanceList.AllowanceBalance? = null

        data?.querySubBalanceResult?.allowanceBalanceList?.allowanceBalance?.also {
            if(it.isNotEmpty()) {
                it.forEach {
                    if(it.allowGroupId == "DATAD" && CalendarUtil.isAllowanceBalanceValid(it)){
                        if(response == null){
                            // The returned object is the entry inside the response itself, so the
                            // date updates below also change the data passed in.
                            response = it
                        }else{
                            //Date
                            if (CalendarUtil.compareAllowanceBalanceDate(response?.l9ExpirationDate, it?.l9ExpirationDate) < 0) response?.l9ExpirationDate = it?.l9ExpirationDate
                            if (CalendarUtil.compareAllowanceBalanceDate(response?.effectiveDate, it?.effectiveDate) > 0) response?.effectiveDate = it?.effectiveDate
                        }
                    }
                }
            }
        }

        return response
    }

    /**
     * Returns the name of the first ProductOffering service whose l3GroupType is "RP", or the
     * no-contract label when there is none.
     */
    private fun getPrepaidContractName(data: ServicesResponse): String {
        return try {
            data.services?.forEach { service ->
                if (service.entityType == "ProductOffering") {
                    service.attributes?.forEach {
                        // This return leaves the whole function from inside the inline forEach. A
                        // null name throws at !!, and the catch below turns that into "-".
                        if (it.attributeCode == "l3GroupType") if(it.value == "RP") return service.name!!
                    }
                }
            }
            "查無合約資訊"
        } catch (e: Exception) {
            LogUtil.exception(e)
            "-"
        }
    }
}
