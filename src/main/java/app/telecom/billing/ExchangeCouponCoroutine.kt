/*
 * Runs one of two suspend bodies chosen by kind. Kind 0 reloads a bill's charge and usage lists
 * into BillViewModel and refreshes the display. Otherwise it calls an API with a bill number and
 * coupon code and posts success or failure to EcouponViewModel. Each secondary constructor sets
 * the kind together with its matching view model.
 */
package app.telecom.billing

import api.ApiCallFunction
import api.ApiClient
import app.tickets.ExchangeResultType
import app.tickets.IvrCheckResult
import app.tickets.EcouponViewModel
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

/**
 * 兩個 coroutine load body:
 * - [billFlow]  ← BillViewModel
 * - [ticketFlow] ← EcouponViewModel
 *
 * billFlow pause 點:
 * - `loadChargeItems` (suspend)
 * - `loadUsageDetails` (suspend)
 * - `loadBanner` (suspend)
 *
 * ticketFlow pause 點:
 * - `ApiClient.ApiCallerDispatcher.apiCall` (suspend)
 */
internal class ExchangeCouponCoroutine internal constructor(
    private val kind: Int,
    private val msisdn: String,
    private val billNumber: String?,
    private val couponCode: String?,
    private val billViewModel: BillViewModel?,
    private val ticketViewModel: EcouponViewModel?,
) {

    // for Billing
    constructor(msisdn: String, billViewModel: BillViewModel)
        : this(0, msisdn, null, null, billViewModel, null)

    // for ivrCheck
    constructor(msisdn: String, billNumber: String?, couponCode: String?, ticketViewModel: EcouponViewModel)
        : this(1, msisdn, billNumber, couponCode, null, ticketViewModel)

    suspend operator fun invoke() {
        if (kind == 0) billFlow() else ticketFlow()
    }

    private suspend fun billFlow() {
        // This is set only by the billing constructor, which is also the one that sets kind 0.
        val vm = billViewModel!!
        val items = vm.displayItems
        val eBillItems = vm.eBillItems
        val collectionItems = vm.collectionItems

        // With no msisdn or no invoice number, nothing is loaded and both lists are emptied.
        if (msisdn.isEmpty() || vm.invoiceNumber.isEmpty()) {
            eBillItems.clear()
            collectionItems.clear()
        }
        else {
            //設定[charge] & [kind of number]
            val chargeItems = vm.loadChargeItems(vm.invoiceNumber, msisdn)
            val serviceItems = vm.loadUsageDetails(vm.invoiceNumber, msisdn)

            vm.loadBanner()

            // The lists are cleared only after all loads return, so the old items stay in place
            // while the calls are suspended.
            eBillItems.clear()
            collectionItems.clear()

            if (chargeItems.isNotEmpty()) {
                // 最後一筆放到 collectionItems，其餘放到 eBillItems
                for (i in 0..chargeItems.size - 2) {
                    eBillItems.add(chargeItems[i])
                }

                collectionItems.add(chargeItems.last())
            }

            serviceItems.forEach { collectionItems.add(it) }
        }

        //更新list
        if (items.size >= 3) {
            vm.updating.set(false)

            val detailModel = items[2] as DetailModel
            vm.refreshItems(detailModel.selectedTelecomTab)
        }
    }

    private suspend fun ticketFlow() {
        val vm = ticketViewModel!!
        val res = ApiClient.ApiCallerDispatcher.apiCall(1, ApiCallFunction(1, msisdn, billNumber.orEmpty(), couponCode.orEmpty(), null)) as GetECouponTicketsResponse?

        val resultCode = res?.result_code

        // A null response, a null code or any non-zero code is reported as a failure, each with an
        // empty message.
        if (res != null && resultCode != null && resultCode == 0) {
            vm.mutableScanState.postValue(IvrCheckResult(ExchangeResultType.EXCHANGE_SUCCESS, ""))
        }
        else {
            vm.mutableScanState.postValue(IvrCheckResult(ExchangeResultType.EXCHANGE_FAIL, ""))
        }
    }

}
