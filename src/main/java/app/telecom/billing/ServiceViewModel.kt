package app.telecom.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Holds the past six bills for BeforeBillFragment. */
class ServiceViewModel : ViewModel() {
    val bills = MutableLiveData<List<PastBillItem>>()
    val liveData: LiveData<List<PastBillItem>> get() = bills

    fun loadPastSixBills() {
        viewModelScope.launch(Dispatchers.IO) { PastSixBillLoader(this@ServiceViewModel).load() }
    }
}
