/*
 * Loads a bill into resultRef, fills the view model's header, service, subscriber and charge data,
 * then appends three items to displayItems. The bill is the latest one when msisdn is null, a
 * detail fetched by msisdn when infoModel is null, and otherwise infoModel itself.
 */
package app.telecom.billing

import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import kotlin.jvm.internal.Ref

/**
 * 帳單 coroutine load body，依 msisdn / infoModel 分三種情況 (msisdn==null, infoModel==null, else)
 *
 * - loader 結果寫入 resultRef.element
 * - applyBillHeader 在 msisdn==null 與 else 兩個分支各被呼叫一次
 * - 後續依序: resolveCustomerType -> ServiceModel -> loadMsisdnList -> loadOtherCharges -> InfoModel.customerType -> UI list
 *   以上 loader 皆為 suspend
 */
internal class BillLoadCoroutine(
    private val msisdn: String?,
    private val resultRef: Ref.ObjectRef<InfoModel>,
    private val viewModel: BillViewModel,
    private val infoModel: InfoModel?,
    private val customerType: CheckEBUResponse.CustomerType,
) {

    suspend operator fun invoke() {
        if (msisdn == null) {
            resultRef.element = viewModel.loadLatestBill()
            applyBillHeader()
        }
        else if (infoModel == null) {
            resultRef.element = viewModel.loadEBillDetail(msisdn)
            viewModel.invoiceNumber = msisdn
        }
        else {
            resultRef.element = infoModel
            viewModel.invoiceNumber = msisdn
            applyBillHeader()
        }

        viewModel.billReady = resultRef.element.billTitle.isNotEmpty()

        val cType = viewModel.resolveCustomerType(customerType)
        viewModel.billServiceModel = ServiceModel(resultRef.element.isLatestBill, cType)

        val detail = viewModel.loadMsisdnList(cType)

        val items = viewModel.loadOtherCharges()
        resultRef.element.customerType = cType

        // The items are appended in this order. If displayItems was empty beforehand, the
        // DetailModel sits at index 2, which ExchangeCouponCoroutine.billFlow reads back with a
        // cast.
        viewModel.displayItems.add(resultRef.element)
        viewModel.displayItems.add(items)
        viewModel.displayItems.add(detail)

        // An empty id is passed when no subscriber is selected.
        viewModel.selectSubscription(detail.selectedMsisdnItem?.subId ?: "")
    }

    private suspend fun applyBillHeader() {
        // This must run after resultRef.element is assigned, because it writes the notification
        // method onto that element.
        val d = viewModel.buildBillHeader(null)

        viewModel.billingPeriod = d.billPeriod
        resultRef.element.notificationMethod = d.notificationMethod
    }

}
