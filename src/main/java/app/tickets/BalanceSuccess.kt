package app.tickets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiClient
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.member.BlessingCardResponse

/**
 * The blessing card step of a gift (BlessingCardFragment): the card pictures the member service
 * offers, and the user's confirmation of the card.
 */
class BalanceSuccess : ViewModel() {
    /** The card pictures' urls; empty when the service has none or failed. */
    val liveData = MutableLiveData<List<String>>()
    /** Posted once each time the user confirms the card and goes on. */
    val confirmed = MutableLiveData<SingleUseValue<Boolean>>()

    suspend fun fetchCards() {
        val response = ApiClient.ApiCallerDispatcher.call<BlessingCardResponse>(1) { ApiClient.memberApi.getGiftCardPhoto() }
        liveData.postValue(if (response?.success == true) response.result.orEmpty() else emptyList())
    }

    fun confirmBlessing() {
        confirmed.value = SingleUseValue(true)
    }
}
