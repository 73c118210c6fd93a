/*
 * Asks the API for billing ways and reports through the view model's billingWay LiveData: loading
 * first, then the last "PB" entry, or BillingWayEmpty when the call returns null or no entry
 * matches.
 */
package parkingfee

import api.ApiClient
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayResponse
import com.pelvotec.retrofit.queryBillingWay

class BillingWayFetcher(private val viewModel: ParkingFeeViewModel) {

    suspend fun fetch() {
        viewModel.billingWay.postValue(ParkingLoading)
        val result = ApiClient.api<QueryBillingWayResponse>(1) {
            queryBillingWay()
        }

        // 取最後一筆付款方式為 PB 的資料
        val notBind = result?.responseDataObject?.paymentInfos?.lastOrNull {
            it.paymentMethod == "PB"
        }
        if (notBind != null) {
            viewModel.billingWay.postValue(PaymentSuccess(notBind))
            // A missing update id is stored as an empty string, so updateId is not null after a
            // match.
            viewModel.updateId = notBind.updateId ?: ""
        } else {
            viewModel.billingWay.postValue(BillingWayEmpty)
        }
    }
}
