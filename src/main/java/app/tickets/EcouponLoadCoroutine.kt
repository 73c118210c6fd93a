/*
 * Loads the current user's usable "birthday" e-coupons and reports progress and outcome through
 * the view model's mutableExtraState. The sequence is LoadingState, then either CouponListSuccess
 * or FlushCompletion.
 */
package app.tickets

import api.ApiClient
import app.api.ECouponApi
import app.config.SessionState
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetTicketsBody
import kotlinx.coroutines.delay

class EcouponLoadCoroutine(
    private val viewModel: EcouponViewModel
) {
    suspend fun run() {
        // LoadingState is posted before the call so the UI can show progress.
        viewModel.mutableExtraState.postValue(LoadingState)

        val response = ApiClient.ApiCallerDispatcher.call<GetECouponTicketsResponse>(1) {
            // The user id comes from SessionState and is sent as a string together with the fixed
            // ticket type "birthday".
            ApiClient.create(ECouponApi::class.java).getUsableTickets(GetTicketsBody(SessionState.getUserId2().toString(), "birthday"))
        }

        // The 200 ms pause separates the LoadingState post from the outcome post. postValue keeps
        // only the newest pending value, so two posts made back to back may reach observers as
        // just the second one.
        delay(200)
        // Success requires the status string "200". A null response or any other status posts
        // FlushCompletion. A successful response with null ecoupons still succeeds, with an empty
        // list.
        when (response?.status == "200") {
            true -> {
                viewModel.mutableExtraState.postValue(
                    CouponListSuccess(response?.ecoupons ?: emptyList())
                )
            }

            false -> {
                viewModel.mutableExtraState.postValue(FlushCompletion)
            }
        }
    }
}
