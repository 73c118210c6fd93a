package app.tickets

import api.ApiClient
import api.RemoteCall
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import kotlinx.coroutines.delay

class EcouponLoadCoroutine(
    private val viewModel: TicketViewModel2
) {
    suspend fun run() {
        // LOADING is posted before the call so the UI can show progress.
        viewModel.mutableExtraState.postValue(LoadingState2.LOADING)

        val response = ApiClient.ApiCallerDispatcher.call(
            1,
            RemoteCall(couponType = "birthday")
        ) as GetECouponTicketsResponse?

        delay(200)
        when (response?.status == "200") {
            true -> {
                viewModel.mutableExtraState.postValue(
                    CouponListSuccess(response?.ecoupons ?: emptyList())
                )
            }

            false -> {
                viewModel.mutableExtraState.postValue(ErrorState2.ERROR)
            }
        }
    }
}
