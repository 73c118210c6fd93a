/*
 * Success state of the billing-way load, holding the chosen method, the matching entry or null,
 * and the nullable invoices.
 */
package app.payment

import com.pelvotec.retrofit.model.fridaywallet.GetInvoiceResponse.Data
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayResponse.ResponseData.PaymentInfo

data class PaymentSuccess(
    val payMethodType: PaymentMethod,
    val billingWayData: PaymentInfo?,
    val invoiceDataList: List<Data>?
) : FeeListState()
