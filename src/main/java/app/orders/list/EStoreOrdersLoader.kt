package app.orders.list

import api.ApiCallContinuation
import api.ApiClient

import com.pelvotec.retrofit.model.member.GetEStoreOrdersResponse

/**
 * Fetches the member's e-store orders and posts either a success state or the failure object to
 * the view model's state.
 */
class EStoreOrdersLoader(private val memberId: String, private val viewModel: OrderViewModel,) {
    suspend fun load() {
        val state = viewModel.state
        // A null response or a different type is treated as failure below.
        val response = ApiClient.apiCallerDispatcher.call(1, ApiCallContinuation(memberId, null, 21)) as GetEStoreOrdersResponse?
        // Both return codes count as a successful answer; a missing record list becomes an empty one
        if (response != null && (response.returnCode == "E00002" || response.returnCode == "S00000")) {
            state.postValue(OrderListSuccess(response.orderRecords ?: ArrayList<GetEStoreOrdersResponse.OrderRecord>()))
        } else {
            state.postValue(OrderListFail)
        }
    }
}
