/*
 * Holds parking fee history records and a selected car id. filteredHistoryLiveData recomputes
 * filteredHistory() whenever historyLiveData or selectedCarIdLiveData changes, so observers always
 * get the list for the current selection. The value "全部" turns filtering off.
 */
package parkingfee

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse

class ParkingFeeHistoryViewModel : ViewModel() {

    val history: ArrayList<String> = arrayListOf()

    val historyLiveData = MutableLiveData<List<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>>()
    /**
     * The value starts at "全部", so the full list shows until a car is chosen.
     */
    val selectedCarIdLiveData = MutableLiveData<String>().apply { this.value = "全部" }
    /**
     * This is the same object as selectedCarIdLiveData, so setting either one triggers the
     * mediator.
     */
    val selectedCarId = selectedCarIdLiveData
    val filteredHistoryLiveData = MediatorLiveData<List<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>>().apply {
        addSource(historyLiveData) { value = filteredHistory() }
        addSource(selectedCarId) { value = filteredHistory() }
    }

    val queryResultLiveData = MutableLiveData<Any?>()
    val queryResultSource = queryResultLiveData

    fun filteredHistory(): List<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>? {
        // If no history has loaded yet, the mediator emits null.
        val data = historyLiveData.value ?: return null
        val carId = selectedCarIdLiveData.value
        if (carId == "全部") {
            return data
        }
        // For example, selecting "A1" keeps only records whose carId is "A1". A null selection
        // matches only records whose carId is null.
        return data.filter { carId == it.carId }
    }
}
