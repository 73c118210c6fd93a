/*
 * Posts one history page to the view model. On status 200 it posts the response itself, on any
 * other status an empty default response, and nothing at all when the request returns null.
 */
package app.coffee

import api.ApiClient
import api.ReceiptQueryFunction
import com.pelvotec.retrofit.model.member.GetPassOnOrderHistoryResponse

suspend fun fetchHistory(
    page: Int,
    viewModel: CouponHistoryViewModel,
) {
    // Requests the given page (ReceiptQueryFunction variant 5: the pass-on order history)
    val data = ApiClient.instance.request(1, ReceiptQueryFunction(page, 5, null)) as GetPassOnOrderHistoryResponse?
    if (data != null) {
        if (data.status != 200) {
            viewModel.liveData.postValue(GetPassOnOrderHistoryResponse())
        } else {
            viewModel.liveData.postValue(data)
        }
    }
}
