/*
 * Builds the home screen state for the current subscriber. It starts eight fetches at once in the
 * caller's scope, then awaits them one by one in a fixed order. Usage and accumulator results fill
 * a TelecomState. Contract hierarchy entries become service, notice and item-code lists. The
 * account bill fills a ScreenState and a barcode parameter, and member, activity, customer-type
 * and digital service results are folded into the same models before they are written into the
 * view model's item list and LiveData. Each result is read as nullable, so a fetch that returns
 * null leaves defaults or sets a flag instead of stopping the load.
 */
package app.home

import app.telecom.billing.InfoModel
import com.pelvotec.retrofit.model.bill.AccumulatorListParameter
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListParameter
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter
import app.config.AppUtils
import app.config.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.life.ProductList
import com.pelvotec.retrofit.model.bill.AccountBillResponse
import com.pelvotec.retrofit.model.bill.AccumulatorListResponse
import com.pelvotec.retrofit.model.bill.AccumulatorYesterdayListResponse
import com.pelvotec.retrofit.model.bill.MyContractResponse
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.sys.MemberLightResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import app.receipt.StartupDataLoader
import app.analytics.BillCalculator
import app.analytics.DateUtil

/**
 * Keeps no state of its own: each call to load reads from and posts into the given view model.
 */
class HomeDataLoader(private val viewModel: ContractViewModel) {

    /**
     * Call this from a coroutine. The async jobs are children of scope, so cancelling scope
     * cancels any pending fetch, and an await rethrows the exception of a job that failed.
     */
    suspend fun load(scope: CoroutineScope) {
        val subscrId = SessionState.getSubscriberId2()
        val yesterdayParam = AccumulatorYesterdayListParameter(subscrId)
        val accumulatorParam = AccumulatorListParameter()
        // The usage and accumulator requests share the same subscriber id.
        accumulatorParam.subscriberNo = subscrId
        
        // 啟動各項非同步請求
        val taskYesterday = scope.async { loadAccumulatorYesterday(yesterdayParam) as AccumulatorYesterdayListResponse? }
        // The cast is checked at await: a null result passes through, but a non-null result of
        // another type throws ClassCastException there.
        val taskAccumulator = scope.async { loadAccumulatorList(accumulatorParam) as AccumulatorListResponse? }
        val taskContract = scope.async { loadMyContract() as MyContractResponse? }
        val taskAccountBill = scope.async { accountBillCoroutine() as AccountBillResponse? }
        val taskSubscrInfo = scope.async { loadSubscrInfo() as MemberLightResponse? }
        val taskCircle = scope.async { StartupDataLoader.load(8) as CirclePageResponse? }
        val taskTelecom = scope.async { StartupDataLoader.load(9) as TelecomActivityResponse? }
        val taskCheckEBU = scope.async { StartupDataLoader.load(7) as CheckEBUResponse? }

        // buyTraffic stays null unless a row with the matching billing class and subclass is
        // found.
        val telecomModel = TelecomState()
        var buyTraffic: Double? = null

        // 1. 處理昨日通話/上網資料
        val resYesterday = taskYesterday.await()
        if (resYesterday != null) {
            val callList = resYesterday.callTypeList
            if (callList != null) {
                for (item in callList) {
                    // A null item fails both class comparisons, so the row is skipped.
                    val callType = item?.billingClass
                    if (callType == "國內通話") {
                        val subClass = item?.billingSubClass
                        if (subClass != null) {
                            // Three subclasses fill three text fields, and any other subclass is
                            // ignored. A later row with the same subclass overwrites an earlier
                            // one.
                            when (subClass) {
                                "市話通話" -> telecomModel.callText = minutesText(item?.quantity)
                                "網內通話" -> telecomModel.dataText = minutesText(item?.quantity)
                                "網外通話" -> telecomModel.priceText = minutesText(item?.quantity)
                            }
                        }
                    } else if (callType == "簡訊及加值服務" && item?.billingSubClass == "行動上網傳輸費") {
                        // The last matching row wins. A null quantity becomes 0.0, which
                        // BillCalculator receives as a value instead of as null.
                        buyTraffic = item?.quantity ?: 0.0
                    }
                }
            }
        }

        val resAccumulator = taskAccumulator.await()
        // The flag is set when either usage fetch returned null, even if the other one succeeded.
        if (resAccumulator == null || resYesterday == null) {
            telecomModel.active = true
        }

        // A null accumulator counts as not unlimited.
        val isUnlimited = resAccumulator?.unlimitFlag == "Y"
        telecomModel.data = BillCalculator.calculate(resAccumulator, isUnlimited, buyTraffic)

        val memberModel = MemberState()
        
        // 2. 處理合約資訊
        var resContract = taskContract.await()
        // The promotion price is preferred. When it is missing or empty, rcPrice is used, and if
        // both are absent the keyword ends as an empty string.
        var serviceEntity = resContract?.subInfo?.promotionPrice ?: ""
        viewModel.searchKeyword= serviceEntity
        if (serviceEntity.length == 0) {
            serviceEntity = resContract?.subInfo?.rcPrice ?: ""
            viewModel.searchKeyword= serviceEntity
        }
        // memberModel.loaded is set only for a null contract response and is otherwise left at its
        // default.
        if (resContract == null) {
            memberModel.loaded = true
        }

        val serviceList = ArrayList<ContractModel>()
        val noticeList = ArrayList<ContractModel>()
        var myServiceList = ArrayList<String>()
        
        val contractHierarchyList = resContract?.contractsHierarchyEntities
        if (!contractHierarchyList.isNullOrEmpty()) {
            for (entityHierarchy in contractHierarchyList) {
                // Entries whose subcategory is not V0, C or V, and that have a start or end date,
                // become service cards.
                if (entityHierarchy.promoSubCategory != "V0" && entityHierarchy.promoSubCategory != "C" && entityHierarchy.promoSubCategory != "V") {
                    if (entityHierarchy.contractStartDate != null || entityHierarchy.contractEndDate != null) {
                        val contractData = viewModel.toContractInfo(entityHierarchy)
                        // Discount item codes are gathered only for non-EBU contracts. EBU
                        // contracts keep whatever discountItemCodes toContractInfo gave them.
                        if (!contractData.getIsEbuContract()) {
                            val discountList = ArrayList<ContractItemCodeModel>()
                            // This scans the whole list again for entries with the same bundle id,
                            // so the cost is quadratic. A VD or D entry matches itself and adds
                            // its own attributes as discounts.
                            for (discountEntity in contractHierarchyList) {
                                if (entityHierarchy.bundlePromotionId == discountEntity.bundlePromotionId) {
                                    val discountSub = discountEntity.promoSubCategory
                                    if (discountSub == "VD" || discountSub == "V0" || discountSub == "V" || discountSub == "D") {
                                        val attributes = viewModel.collectServiceAttributes(discountEntity)
                                        for (attr in attributes) {
                                            val attrName = attr.name
                                            val attrValue = attr.value
                                            val attrItemCode = attr.itemCode
                                            // Only l3GroupType attributes with both a value and an
                                            // item code are kept.
                                            if (attrName == "l3GroupType" && attrValue.length > 0 && attrItemCode.length > 0) {
                                                discountList.add(attr)
                                            }
                                        }
                                    }
                                }
                            }
                            contractData.discountItemCodes = discountList
                        }
                        serviceList.add(contractData)
                    }
                }
                // C entries with a date go only to the notice list, because the check above keeps
                // them out of serviceList.
                if (entityHierarchy.promoSubCategory == "C" && (entityHierarchy.contractStartDate != null || entityHierarchy.contractEndDate != null)) {
                    noticeList.add(viewModel.toContractInfo(entityHierarchy))
                }
                
                val subCat = entityHierarchy.promoSubCategory
                // This runs separately from the card logic above. Every VD, V0, V or D entry adds
                // item codes, whether or not it became a card.
                if (subCat == "VD" || subCat == "V0" || subCat == "V" || subCat == "D") {
                    val attributes = viewModel.collectServiceAttributes(entityHierarchy)
                    val rcDesc = ArrayList<String>()
                    var desc53 = ""
                    for (attr in attributes) {
                        val name = attr.name
                        val value = attr.value
                        val itemCode = attr.itemCode
                        // Attributes with an empty value or item code are skipped.
                        if (value.length > 0 && itemCode.length > 0) {
                            if (name == "l3GroupType") {
                                // RC codes are held back so the suffix below can be added. RP
                                // codes go straight into the result.
                                if (value == "RC") rcDesc.add(itemCode)
                                if (value == "RP") myServiceList.add(itemCode)
                            } else if (name == "offerIdentify") {
                                // A value matches only if one comma-separated token is exactly 53,
                                // so a token with spaces around it does not match. When several
                                // attributes match, the last item code wins.
                                val offerIds = value.split(",")
                                if (offerIds.contains("53")) {
                                    desc53 = itemCode
                                }
                            }
                        }
                    }
                    
                    // For example, rcDesc [A, B] with desc53 X adds "A-X" and "B-X". With no
                    // desc53, A and B are added as they are.
                    if (desc53 == "") {
                        myServiceList.addAll(rcDesc)
                    } else {
                        val myService53List = ArrayList<String>(rcDesc.size)
                        for (rcD in rcDesc) {
                            myService53List.add("$rcD-$desc53")
                        }
                        myServiceList.addAll(myService53List)
                    }
                }
            }
        } else {
            // When there are no hierarchy entries, the item codes come from the view model's
            // recommendation list.
            myServiceList = viewModel.collectRecommendedItemCodes(resContract)
        }
        
        // When the hierarchy produced only notices and no cards, the collected codes are replaced
        // by the recommendation list.
        if (serviceList.isEmpty() && noticeList.isNotEmpty()) {
            myServiceList = viewModel.collectRecommendedItemCodes(resContract)
        }
        if (serviceList.isEmpty()) {
            // A blank placeholder keeps the list non-empty. Its empty name leads to one of the
            // fallback labels below.
            serviceList.add(ContractModel())
        }

        // 排序並處理備註名稱
        val sortedServiceList = serviceList.sortedWith(compareBy { it.getContractStartDate() })
        val finalServiceList = ArrayList(sortedServiceList)
        
        // Only the first contract in sorted order sets memberModel, because memberId is filled
        // only while it is empty. Every contract with an empty name still gets a fallback name.
        for (entityContract in finalServiceList) {
            val itemName = entityContract.contractName
            val itemStartDate = entityContract.getDuration()
            val itemEndDate = entityContract.getEndDate()
            
            // A contract with an empty name but a duration gets the first fixed label. One with
            // neither a name nor a duration gets the second.
            if (itemName.length == 0 && itemStartDate.length > 0) {
                if (memberModel.memberId.length == 0) {
                    memberModel.memberId = "星辰精選方案"
                    memberModel.memberName = itemEndDate
                }
                entityContract.contractName = "星辰精選方案"
            } else if (itemName.length == 0 && itemStartDate.length == 0) {
                if (memberModel.memberId.length == 0) {
                    memberModel.memberId = "查無合約資訊"
                    memberModel.memberName = itemEndDate
                }
                entityContract.contractName = "查無合約資訊"
            } else {
                if (memberModel.memberId.length == 0) {
                    memberModel.memberId = entityContract.contractName
                    memberModel.memberName = itemEndDate
                }
            }
        }
        
        // postValue delivers on the main thread later, and if several posts are made before that
        // delivery, only the last value is seen.
        viewModel.mutableServices.postValue(finalServiceList)
        viewModel.mutableNotice.postValue(noticeList)
        viewModel.mutableStatus.postValue(myServiceList)

        // 3. 處理帳單資訊
        val paymentModel = ScreenState()
        // The loading flag set for a null bill later stops the InfoModel from being built.
        val resAccountBill = taskAccountBill.await()
        if (resAccountBill == null) {
            paymentModel.loading = true
        }

        // The "-" default stays only when the bill is null, since a non-null bill overwrites email
        // with paymethod.
        paymentModel.email = "-"

        if (resAccountBill != null) {
            val dueDateType = resAccountBill.dueDateType ?: ""
            // Any dueDateType other than the five listed, including a missing one, gives empty
            // status text.
            val statusStr = when (dueDateType) {
                "autoPay" -> "繳費期限" + resAccountBill.dueDate + " 遇假日順延"
                "merge" -> "合併至下期繳費"
                "overDue" -> "已逾期"
                "noNeed" -> "無需繳費"
                "normal" -> "繳費期限 " + resAccountBill.dueDate
                else -> ""
            }
            paymentModel.phone = statusStr

            var subTotal = ""
            val rawSubTotal = resAccountBill.invoiceSubTotal_ALL
            if (rawSubTotal != null && rawSubTotal.length != 0) {
                // For example, "1234.7" becomes 1234.7 and then 1234, since toInt truncates toward
                // zero. A non-numeric string throws NumberFormatException here.
                val parseIntVal = rawSubTotal.toDouble().toInt()
                subTotal = AppUtils.formatThousands(parseIntVal)
            }
            paymentModel.name = subTotal

            val payType: GoPaidType
            // The order of checks matters. "-500" or "0" gives PAID_HISTORY, a merge bill with any
            // total gives PAID_IN_ADVANCE, and anything else, including an empty total, gives
            // PAID.
            if (paymentModel.name.startsWith("-", false) || paymentModel.name == "0") {
                payType = GoPaidType.PAID_HISTORY
            } else if (resAccountBill.dueDateType == "merge" && paymentModel.name.length > 0) {
                payType = GoPaidType.PAID_IN_ADVANCE
            } else {
                payType = GoPaidType.PAID
            }
            paymentModel.paymentType = payType
            
            // A missing or unparseable previous balance counts as 0. pageIndex stores the balance
            // truncated to an int, so 99.9 becomes 99.
            val itemPreBalanceAmount = resAccountBill.previousBalanceAmount
            var amount = 0.0
            if (itemPreBalanceAmount != null) {
                val parsed = itemPreBalanceAmount.toDoubleOrNull()
                if (parsed != null) {
                    amount = parsed
                }
            }
            paymentModel.pageIndex = amount.toInt()
            paymentModel.email = resAccountBill.paymethod ?: ""
            paymentModel.address = resAccountBill.invoiceNumber
            
            // The barcode parameter takes the raw bill strings, with empty-string fallbacks. It is
            // assigned only for a non-null bill, so a null bill leaves the view model's previous
            // value in place.
            val parameter = PaymentBarcodeParameter(
                resAccountBill.cycleDate ?: "",
                resAccountBill.dueDate ?: "",
                resAccountBill.ebppAccountNo ?: "",
                resAccountBill.invoiceSubTotal_ALL ?: "",
                resAccountBill.previousBalanceAmount ?: "",
                resAccountBill.invoiceBalance ?: "",
                resAccountBill.dueDateType ?: "",
                resAccountBill.invoiceDueDateT ?: "",
                resAccountBill.invoiceDueDateM ?: ""
            )
            viewModel.barcodeParameter = parameter
        }

        // The notice is the bill's YYMM value only when a bill exists and DateUtil matches its
        // cycle dates. DateUtil is called first and may receive nulls.
        val finalNotice = if (!DateUtil.matchesLatestDate(
                resAccountBill?.cycleDateT,
                resAccountBill?.cycleDateM,
                resAccountBill?.cycleDate
            ) || resAccountBill == null
        ) "" else (resAccountBill.billDateYYMM ?: "")
        
        paymentModel.notice = finalNotice
        // While loading, the listener is null. Otherwise the InfoModel is built from fields that
        // were already set above.
        paymentModel.listener = (if (paymentModel.loading) null else InfoModel(
            true,
            paymentModel.notice,
            "最新應繳金額",
            paymentModel.name,
            paymentModel.email,
            paymentModel.phone,
            null,
            paymentModel.pageIndex,
            paymentModel.paymentType
        ))

        // 4. 處理會員資訊
        val resSubscrInfo = taskSubscrInfo.await()
        // Member info is stored and posted only when there is a result and the output status is
        // the string "200".
        if (resSubscrInfo?.result != null) {
            if (resSubscrInfo.output?.status == "200") {
                memberModel.memberInfo = resSubscrInfo.result
                viewModel.memberInfo.postValue(resSubscrInfo.result)
            }
        }

        // 5. 處理優惠與方案廣告
        val resTelecomActivity = taskTelecom.await()
        // Here status is compared as the number 200, not as a string.
        if (resTelecomActivity != null) {
            if (resTelecomActivity.status != null) {
                if (resTelecomActivity.status == 200) {
                    paymentModel.title = resTelecomActivity.result?.activityName ?: ""
                    paymentModel.subtitle = resTelecomActivity.result?.activityIcon ?: ""
                    paymentModel.message = resTelecomActivity.result?.activityUrl ?: ""
                    // Both the payment model and the telecom model receive the same activityType.
                    paymentModel.activityType = resTelecomActivity.activityType
                    
                    // 讀取但未保存的活動欄位
                    resTelecomActivity.result?.activityName
                    resTelecomActivity.result?.activityIcon
                    resTelecomActivity.result?.activityUrl
                    telecomModel.activityType = resTelecomActivity.activityType
                }
            }
        }

        // 6. 處理 EBU 狀態
        val resEBU = taskCheckEBU.await()
        // The screen model falls back to NONE, while SessionState gets the raw value, which may be
        // null.
        paymentModel.customerType = resEBU?.customerType ?: CheckEBUResponse.CustomerType.NONE
        SessionState.customerType = resEBU?.customerType

        // 7. 處理 Circle 頁面方案
        val resCircle = taskCircle.await()
        // Only the first circle entry is used. Its metadata is changed in place before the entry
        // is wrapped.
        if (resCircle != null) {
            val dataList = resCircle.data
            if (dataList != null) {
                val firstData = dataList.firstOrNull()
                if (firstData != null) {
                    val metadata = firstData.category_metadata
                    metadata?.category_layout_type = "DIGITAL_SERVICE"
                    metadata?.see_more_btn = false
                    metadata?.isAddService = true
                    viewModel.selectedContract = DigitalService(firstData)
                }
            }
        }

        // 8. 更新 UI 顯示
        val insertItems = viewModel.items
        
        // Slots 0, 2 and 3 are replaced only when the list has more than three items. Slot 1 is
        // never touched here.
        if (insertItems.size > 3) {
            insertItems[0] = PostpaidBill(paymentModel, false)
            insertItems[2] = PostpaidContract(memberModel, false)
            insertItems[3] = PostpaidFlow(telecomModel, false)
        }

        // selectedContract is a view model field, so when the circle fetch yields nothing, an item
        // set by an earlier load is placed again.
        val activeCircleItem = viewModel.selectedContract
        if (activeCircleItem != null) {
            // An existing DigitalService slot is replaced. Otherwise the item is inserted at index
            // 4 when the list has more than four items, or appended when it does not.
            val circleIndex = insertItems.indexOfFirst { it is DigitalService }
            if (circleIndex != -1) {
                insertItems[circleIndex] = activeCircleItem
            } else if (insertItems.size > 4) {
                insertItems.add(4, activeCircleItem)
            } else {
                insertItems.add(activeCircleItem)
            }
        }

        // This posts the same list instance that was just changed in place.
        viewModel.mutableItems.postValue(insertItems)
        
        // The plan code is posted even when the member status check above failed. A missing result
        // gives an empty string.
        val cdTpCode = resSubscrInfo?.result?.cdTpCode ?: ""
        
        viewModel.selectedPlan.postValue(cdTpCode)
    }

    /**
     * Converts a quantity in seconds to whole minutes. For example, 150 becomes 2.5 before
     * AppUtils.roundTo, and null counts as 0. %.0f uses the default locale.
     */
    private fun minutesText(quantity: Double?): String {
        val mins = AppUtils.roundTo(0, (quantity ?: 0.0) / 60)
        return "${String.format("%.0f", mins)}分"
    }
}
