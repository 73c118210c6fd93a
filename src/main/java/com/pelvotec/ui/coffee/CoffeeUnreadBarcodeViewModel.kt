/*
 * Loads a voucher's available barcodes on the view model's coroutine scope and publishes each
 * stage as a CoffeeUnreadBarcodeStatus through LiveData. Observers see Fetching first, then either
 * Success or Failed.
 */
package com.pelvotec.ui.coffee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.member.UnreadBarcodeModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoffeeUnreadBarcodeViewModel : ViewModel() {

    private val _unreadBarcodeList = MutableLiveData<CoffeeUnreadBarcodeStatus>()
    val unreadBarcodeList: LiveData<CoffeeUnreadBarcodeStatus>
        get() = _unreadBarcodeList

    fun fetchUnreadBarcode(voucherId: String) {
        viewModelScope.launch {
            // Fetching is posted before the request so observers can show progress. Each call
            // starts its own coroutine, so overlapping calls can post results out of order.
            _unreadBarcodeList.postValue(CoffeeUnreadBarcodeStatus.Fetching)
            val response = ApiHelper.Member.getUserAvailableBarcode(voucherId)

            delay(200)
            // A null response or any status other than 200 yields Failed.
            if (response?.status_code == 200) {
                val result = mutableListOf<UnreadBarcodeModel>()
                // Flattens the nested data by pairing each barcode with its parent group. For
                // example, a group with two barcodes adds two entries. Null groups or barcode
                // lists add nothing, which can give an empty Success.
                response.data?.userAvailableBarcode?.forEach {
                    it.barcodes?.forEach { barcodeModel ->
                        result.add(UnreadBarcodeModel(it, barcodeModel))
                    }
                }
                _unreadBarcodeList.postValue(CoffeeUnreadBarcodeStatus.Success(result))
            } else {
                _unreadBarcodeList.postValue(CoffeeUnreadBarcodeStatus.Failed)
            }
        }
    }
}
