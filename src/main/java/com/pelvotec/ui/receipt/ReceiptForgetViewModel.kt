/*
 * Asks the wallet API to send a receipt-code recovery message for a mobile number and email, then
 * exposes whether the request succeeded as a Boolean for observers.
 */
package com.pelvotec.ui.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.ApiHelper
import kotlinx.coroutines.launch

class ReceiptForgetViewModel : ViewModel() {
    private val _isSendVerify = MutableLiveData<Boolean>()
    val isSendVerify: LiveData<Boolean> get() = _isSendVerify

    fun queryForgetCodeReceipt(mobile: String, email: String) {
        // Each call starts its own coroutine, cancelled when the ViewModel is cleared, so
        // overlapping calls may post results in any order.
        viewModelScope.launch {
            val response = ApiHelper.FridayWallet.queryForgetCodeReceipt(mobile, email)
            // Only response code "0000" counts as the verification having been sent
            _isSendVerify.postValue(response?.code == "0000")
        }
    }
}
