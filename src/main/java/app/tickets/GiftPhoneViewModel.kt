package app.tickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.tasks.ActionDispatcher

/**
 * The recipient number typed on GiftPhoneFragment and its check: EMPTY, DISABLED for a valid mobile
 * number, or a RegexFailure with the hint to show.
 */
class GiftPhoneViewModel : ViewModel() {
    val phoneNumber = MutableLiveData<String>()
    val liveData: LiveData<Any?> = phoneNumber.map(ActionDispatcher(17))
}
