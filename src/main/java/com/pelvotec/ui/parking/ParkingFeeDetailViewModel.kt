/*
 * Loads one parking-fee record by its charge number and publishes it through parkingFeeDetail for
 * the detail screen to observe. fetchParkingFeeDetail starts a coroutine in viewModelScope, so the
 * work is cancelled when the ViewModel is cleared.
 */
package com.pelvotec.ui.parking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ParkingFeeDetailViewModel : ViewModel() {

    private val _parkingFeeDetail =
        MutableLiveData<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>()
    val parkingFeeDetail: LiveData<QueryParkingFeeHistoryResponse.ResponseData.Result.Data>
        get() = _parkingFeeDetail

    /** The payment's record with its invoice carrier, loaded by loadInvoiceCarrier; null when none came back. */
    val invoiceData = MutableLiveData<QueryParkingFeeHistoryResponse.ResponseData.Result.Data?>()

    fun fetchParkingFeeDetail(chargeNo: String) {
        viewModelScope.launch {
            // Waits one second before the query is sent.
            delay(1000)
            // The call is suspended inside the coroutine, so it does not block the caller of
            // fetchParkingFeeDetail.
            val response = ApiHelper.FridayWallet.queryParkingFeeHistory("Y", chargeNo)
            // Posts null when the response, any nested field or the data list is null, or when the
            // list is empty; otherwise it posts only the first record.
            _parkingFeeDetail.postValue(response?.responseDataObject?.result?.data?.firstOrNull())
        }
    }
}
