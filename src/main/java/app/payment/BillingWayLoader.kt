/*
 * Loads the saved payment methods and the invoice list in parallel, then posts one state to the
 * view model's billingWayState. A loading marker is posted first. The final state is chosen by the
 * billing-way response code and, on success, by whether the session is postpaid and the service is
 * parking. Postpaid parking looks for an active PB entry, and every other case looks for a default
 * global CC entry. Any code other than E0000 or E3000 posts a failure.
 */
package app.payment

import api.ApiClient
import api.fetchInvoice
import api.queryBillingWay
import app.config.SessionState
import app.home.TorroLioSourceType
import app.payment.PaymentMethod.METHOD_CC
import app.payment.PaymentMethod.METHOD_PB
import app.payment.PaymentType.PARKING
import app.payment.PaymentType.PARKING_LOT
import com.pelvotec.retrofit.model.fridaywallet.GetInvoiceResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayResponse.ResponseData.PaymentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class BillingWayLoader(
    private val viewModel: InvoiceViewModel,
    private val serviceType: PaymentType,
) {

    /**
     * Both requests start before either is awaited, so they run concurrently. The invoice result
     * is passed through unchecked, even as null.
     */
    suspend fun load(viewModelScope: CoroutineScope) {
        viewModel.billingWayState.postValue(MedicalTypeMarker.INSTANCE)

        val billingWayDeferred = viewModelScope.async {
            ApiClient.api<QueryBillingWayResponse>(1) { queryBillingWay() }
        }
        val invoiceDeferred = viewModelScope.async {
            ApiClient.api<GetInvoiceResponse>(1) { fetchInvoice() }
        }

        val billingWayData: PaymentInfo?
        val billingWayResponse = billingWayDeferred.await()
        val billingWays = billingWayResponse?.responseDataObject?.paymentInfos
        val invoiceResponse = invoiceDeferred.await()
        val invoiceInfos = invoiceResponse?.responseDataList

        // Only E0000 counts as success. A null response falls to the else branch and posts a
        // failure with a null message.
        val isApiCallSuccess = billingWayResponse?.code == "E0000"
        if (isApiCallSuccess) {
            // Postpaid PARKING or PARKING_LOT takes the PB path. Every other combination takes the
            // CC path.
            if (SessionState.resolvePaidType() == TorroLioSourceType.Postpaid &&
                serviceType in listOf(PARKING, PARKING_LOT)
            ) {
                //待租停車
                val payTaipeiDefaultData = billingWays
                    ?.filter { it.paymentMethod == "PB" && it.status == "A" }
                    ?.takeIf { it.isNotEmpty() }?.first()
                // An active PB entry that is not global still posts METHOD_PB, but with null
                // billing data. For example, status "A" with isGlobal "N" gives
                // PaymentSuccess(METHOD_PB, null, invoices).
                if (payTaipeiDefaultData != null) {
                    billingWayData = if (payTaipeiDefaultData.isGlobal == "Y") {
                        payTaipeiDefaultData
                    } else {
                        null
                    }

                    viewModel.billingWayState.postValue(
                        PaymentSuccess(
                            payMethodType = METHOD_PB,
                            billingWayData = billingWayData,
                            invoiceDataList = invoiceInfos
                        )
                    )
                } else {
                    // With no active PB entry, the PayTaipei marker is posted instead of a
                    // success.
                    viewModel.billingWayState.postValue(PayTaipeiTypeMarker.INSTANCE)
                }
            } else {
                //一般付款
                val defaultData = billingWays
                    ?.filter { it.paymentMethod == "CC" && it.isDefault == "Y" && it.isGlobal == "Y" }
                    ?.takeIf { it.isNotEmpty() }?.first()
                // This is null when no CC entry is both default and global, and a METHOD_CC
                // success is still posted.
                val ccMethodData = defaultData
                viewModel.billingWayState.postValue(
                    PaymentSuccess(
                        payMethodType = METHOD_CC,
                        billingWayData = ccMethodData,
                        invoiceDataList = invoiceInfos
                    )
                )
            }
        } else when (billingWayResponse?.code) {
            "E3000" -> {
                // E3000 routes like success without data: postpaid parking gets the PayTaipei
                // marker, and all others get a CC success with no billing entry.
                if (SessionState.resolvePaidType() == TorroLioSourceType.Postpaid &&
                    serviceType in listOf(PARKING, PARKING_LOT)
                ) {
                    viewModel.billingWayState.postValue(PayTaipeiTypeMarker.INSTANCE)
                } else {
                    viewModel.billingWayState.postValue(
                        PaymentSuccess(
                            payMethodType = METHOD_CC,
                            billingWayData = null,
                            invoiceDataList = invoiceInfos
                        )
                    )
                }
            }

            else -> viewModel.billingWayState.postValue(
                FailureResult(billingWayDeferred.await()?.message)
            )
        }
    }
}
