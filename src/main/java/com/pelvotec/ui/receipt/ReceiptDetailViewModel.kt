/*
 * Fetches a receipt's detail in a coroutine from either the paper or the electronic receipt
 * endpoint, chosen by a flag, and posts the result to a LiveData that the screen observes.
 */
package com.pelvotec.ui.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse

import kotlinx.coroutines.launch

class ReceiptDetailViewModel : ViewModel() {

    private val _receiptDetail = MutableLiveData<GetReceiptDetailResponse>()
    val receiptDetail = _receiptDetail as LiveData<GetReceiptDetailResponse>

    fun queryReceiptDetail(ivnNum: String, ivnDate: String, isElectronicReceipt: Boolean) {
        viewModelScope.launch {
            val response = if (!isElectronicReceipt) {
                ApiHelper.FridayWallet.queryReceiptDetail(ivnNum, ivnDate)
            } else {
                ApiHelper.FridayWallet.queryElectronicReceiptDetail(ivnNum, ivnDate)
            }
            // A null response, or any code other than "0000" or "200", posts a default-constructed
            // response instead, so observers still receive a value on every call.
            if (response?.code == "0000" || response?.code == "200") {
                _receiptDetail.postValue(response)
            } else {
                _receiptDetail.postValue(GetReceiptDetailResponse())
            }
        }
    }
}
