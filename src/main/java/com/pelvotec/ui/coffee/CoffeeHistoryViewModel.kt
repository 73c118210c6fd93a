/*
 * Fetches one page of pass-on order history through ApiHelper.Member on the view model's coroutine
 * scope and publishes the result to observers through the read-only coffeeHistoryData.
 */
package com.pelvotec.ui.coffee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.member.GetPassOnOrderHistoryResponse

import kotlinx.coroutines.launch

class CoffeeHistoryViewModel : ViewModel() {
    private val _coffeeHistoryData = MutableLiveData<GetPassOnOrderHistoryResponse>()
    val coffeeHistoryData: LiveData<GetPassOnOrderHistoryResponse> = _coffeeHistoryData

    fun getPassOnOrderHistory(pageNum: Int, pageSize: Int) {
        viewModelScope.launch {
            val response = ApiHelper.Member.getPassOnOrderHistory(pageNum, pageSize)
            // A null response posts nothing, so observers keep the last value; a non-200 status
            // posts an empty response object instead of the server's body.
            response?.let {
                if (it.status != 200) {
                    _coffeeHistoryData.postValue(GetPassOnOrderHistoryResponse())
                } else {
                    _coffeeHistoryData.postValue(it)
                }
            }
        }
    }

}
