/*
 * Loads the birthday tickets and posts Empty first, then Error when the call returns null or a
 * status other than 200, otherwise Success with the result list, where a null list becomes an
 * empty one.
 */
package app.tickets

import api.ApiClient
import api.TicketsApi
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponseNew

suspend fun fetchBirthdayTickets(viewModel: BirthdayTicketsViewModel) {
    viewModel.liveState.postValue(TicketsState.Empty)
    val api = TicketsApi("birthday")
    val result: GetECouponTicketsResponseNew? = ApiClient.ApiCallerDispatcher
        .call(1, api)
    if (result == null || result.status != 200) {
        viewModel.liveState.postValue(TicketsState.Error)
        return
    }
    viewModel.liveState.postValue(
        Success(result.result ?: listOf())
    )
}
