package app.tickets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The birthday ticket history (BirthdayTicketsHistoryFragment): Empty while it loads, then Error or Success. */
class BirthdayTicketsViewModel : ViewModel() {
    val liveState = MutableLiveData<TicketsState>()
}
