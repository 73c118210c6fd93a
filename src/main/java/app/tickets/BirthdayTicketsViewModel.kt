package app.tickets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiClient
import app.api.ECouponApi
import app.config.SessionState
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponseNew
import com.pelvotec.retrofit.model.member.GetTicketsBody

/**
 * The birthday gift record (BirthdayTicketsHistoryFragment): the member's birthday tickets that can
 * no longer be used. Null when the request failed.
 */
class BirthdayTicketsViewModel : ViewModel() {
    val liveData = MutableLiveData<List<GetECouponTicketsResponse.Ecoupon>?>()

    suspend fun fetchBirthdayTickets() {
        val response = ApiClient.ApiCallerDispatcher.call<GetECouponTicketsResponseNew>(1) {
            ApiClient.create(ECouponApi::class.java)
                .getUnusableTickets(GetTicketsBody(SessionState.getUserId2().toString(), "birthday"))
        }
        liveData.postValue(if (response?.status == 200) response.result else null)
    }
}
