package member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiClient
import api.ApiSuspendLambda
import com.pelvotec.Event
import com.pelvotec.retrofit.model.member.BlessingCardResponse

/**
 * The blessing card screen (BlessingCardFragment): the card images to choose from ([liveData]), the
 * load's state ([cardState]), and the user's step on from the card ([confirmState]).
 */
class BlessingCardViewModel : ViewModel() {
    val cardState = MutableLiveData<Event<Any>>()
    val liveData = MutableLiveData<List<String>>()
    val confirmState = MutableLiveData<Event<Unit>>()

    /** Loads the gift card photos; a failed or unsuccessful answer leaves an empty list. */
    suspend fun fetchCards() {
        cardState.postValue(Event(BlessingCardStatus.LOADING))
        val response: BlessingCardResponse? = ApiClient.request(1, ApiSuspendLambda(1, 27, null))
        val cards = if (response?.success == true) response.result.orEmpty() else emptyList()
        liveData.postValue(cards)
        if (cards.isEmpty()) cardState.postValue(Event(BlessingCardStatus.EMPTY))
    }

    fun confirmBlessing() {
        confirmState.postValue(Event(Unit))
    }
}
