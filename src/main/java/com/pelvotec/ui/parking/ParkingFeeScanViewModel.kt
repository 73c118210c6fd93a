/*
 * Loads management units into a list and looks up a slip's fee, reporting each lookup as
 * Event-wrapped status: Fetching, then Success or Fail; resetStatus posts Idle.
 */
package com.pelvotec.ui.parking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.Event
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse
import com.pelvotec.util.SPManager

import kotlinx.coroutines.launch

class ParkingFeeScanViewModel : ViewModel() {

    private val _mangUnits = MutableLiveData<List<QueryMangUnitResponse.ResponseData.Result.Data>>()
    val mangUnits: LiveData<List<QueryMangUnitResponse.ResponseData.Result.Data>> get() = _mangUnits

    private val _scanStatus = MutableLiveData<Event<ParkingFeeScanStatus>>()
    val scanStatus: LiveData<Event<ParkingFeeScanStatus>> get() = _scanStatus

    init {
        // Set directly rather than posted, so Idle is already the value when observers first
        // attach.
        _scanStatus.value = Event(ParkingFeeScanStatus.Idle)
    }

    fun resetStatus() {
        _scanStatus.postValue(Event(ParkingFeeScanStatus.Idle))
    }

    fun fetchMangUnits() {
        viewModelScope.launch {
            val response = ApiHelper.FridayWallet.queryMangUnit()
            // A null response or missing data yields an empty list, so observers always receive a
            // list.
            _mangUnits.postValue(response?.getResponseDataObject()?.result?.data ?: emptyList())
        }
    }

    fun fetchParkingFeeSlip(slipNo: String, mangUnitId: String) {
        viewModelScope.launch {
            _scanStatus.postValue(Event(ParkingFeeScanStatus.Fetching))
            val response = ApiHelper.FridayWallet.queryParkingFee(slipNo, mangUnitId)
            // Only the first fee entry is used; a null response, an empty list or a missing field
            // leads to Fail.
            val feeInfo = response?.responseDataObject?.result?.feeInfo?.firstOrNull()

            if (feeInfo != null) {
                // The unit is saved only after a successful lookup.
                SPManager.selectMang = mangUnitId
                _scanStatus.postValue(Event(ParkingFeeScanStatus.Success(feeInfo)))
            } else {
                _scanStatus.postValue(Event(ParkingFeeScanStatus.Fail(response?.message)))
            }
        }
    }
}
