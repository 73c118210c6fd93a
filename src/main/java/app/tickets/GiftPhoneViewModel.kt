package app.tickets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.tasks.ActionDispatcher

/**
 * The gift's phone step (GiftPhoneFragment): the number typed so far, and what it makes of it
 * (empty, a valid mobile number, or a format failure with its hint).
 */
class GiftPhoneViewModel : ViewModel() {
    val phoneNumber = MutableLiveData<String>()
    val liveData = phoneNumber.map(ActionDispatcher(19))
}
