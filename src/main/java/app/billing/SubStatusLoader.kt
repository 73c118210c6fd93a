/*
 * Requests sub status and posts its showEntry flag to loadingDataView, or false when the response
 * or data is missing.
 */
package app.billing

import api.ApiClient
import api.ApiSuspendLambda
import com.pelvotec.retrofit.model.bill.SubStatusOnePageResponse

suspend fun BillDetailViewModel.SubStatusLoader() {
    val response = ApiClient.ApiCaller.request<SubStatusOnePageResponse>(
        1,
        ApiSuspendLambda(1, 10, null)
    )
    loadingDataView.postValue(
        response?.data?.showEntry ?: false
    )
}
