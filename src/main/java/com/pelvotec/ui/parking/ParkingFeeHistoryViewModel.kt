/*
 * Fetches the user's parking-fee history and exposes it filtered by car. The raw list and the
 * selected car ID are two LiveData sources, and a MediatorLiveData recomputes the filtered list
 * whenever either one changes. A fetch also refills carIdList from the response's car info and
 * sets the fetching flag to true at the start and false at the end.
 */
package com.pelvotec.ui.parking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse

import kotlinx.coroutines.launch

class ParkingFeeHistoryViewModel : ViewModel() {

    /**
     * A plain list, not LiveData: observers are not told when it changes, so read it after
     * isFetchParkingFeeHistory turns false.
     */
    val carIdList = ArrayList<String>()
    private val _parkingFeeList =
        MutableLiveData<List<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>>()

    /**
     * "全部" is the value that turns filtering off in filterParkingFeeList, so the list starts
     * unfiltered.
     */
    private val _filterCarId = MutableLiveData<String>().apply { value = "全部" }
    val filterCarId: LiveData<String>
        get() = _filterCarId
    /**
     * Either source changing reruns the same filter, so setting a new car ID or loading new data
     * both give a current result.
     */
    val parkingFeeList =
        MediatorLiveData<List<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>>().apply {
            addSource(_parkingFeeList) {
                value = filterParkingFeeList()
            }
            addSource(_filterCarId) {
                value = filterParkingFeeList()
            }
        }

    private val _isFetchingParkingFeeHistory = MutableLiveData<Boolean>()
    val isFetchParkingFeeHistory: LiveData<Boolean>
        get() = _isFetchingParkingFeeHistory


    fun fetchParkingFeeHistory() {
        viewModelScope.launch {
            _isFetchingParkingFeeHistory.postValue(true)
            val response =
                ApiHelper.FridayWallet.queryParkingFeeHistory()
            // A null response or any null field posts null, and the mediator then emits null.
            _parkingFeeList.postValue(response?.responseDataObject?.result?.data)
            // The list is cleared before refilling, so IDs from an earlier fetch do not build up;
            // car entries with a null carId are skipped.
            carIdList.clear()
            response?.responseDataObject?.result?.carInfo?.forEach {
                if (it.carId != null) carIdList.add(it.carId)
            }
            _isFetchingParkingFeeHistory.postValue(false)
        }
    }

    fun filterParkingFeeHistory(carId: String) {
        // postValue applies the filter later on the main thread, not before this call returns.
        _filterCarId.postValue(carId)
    }

    private fun filterParkingFeeList(): List<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>? {
        // Returns null until the first fetch has posted data.
        val originData = _parkingFeeList.value ?: return null
        val carId = _filterCarId.value
        // For example, a filter of "ABC-1234" keeps only records whose carId equals it exactly.
        return if (carId != "全部") {
            originData.filter { carId == it.carId }
        } else originData
    }
}
