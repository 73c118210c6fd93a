package app.billing

import api.ApiClient
import api.RetrieveCall
import com.pelvotec.retrofit.model.bill.SubStatusOnePageResponse

suspend fun BillDetailViewModel.SubStatusLoader() {
    // Requests the first page with page size 10.
    val response = ApiClient.ApiCaller.request<SubStatusOnePageResponse>(
        1,
        RetrieveCall(1, 10)
    )
    // Posts false when the request fails or showEntry is missing.
    loadingDataView.postValue(
        response?.data?.showEntry ?: false
    )
}
