/*
 * Fetches the orders and reports the result on viewModel.pro360State. It posts OrderSuccess with
 * the result when status is 200 and a result is present, and Failed otherwise, including when
 * there is no response.
 */
package app.orders.list

import api.ApiCallDispatcher
import api.ApiClient

import com.pelvotec.retrofit.model.pro360.Pro360OrderResponse

class Pro360OrdersLoader(private val viewModel: OrderViewModel,) {
    suspend fun load() {
        val state = viewModel.pro360State
        val response = ApiClient.apiCallerDispatcher.call(1, ApiCallDispatcher(1, 2, null)) as Pro360OrderResponse?
        if (response?.result != null && response.status == 200) {
            state.postValue(OrderSuccess(response.result))
        } else {
            state.postValue(Pro360LoadState.Failed)
        }
    }
}
