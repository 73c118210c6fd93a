/*
 * Validates receipt-login and registration input, then calls the wallet API in viewModelScope and
 * reports every outcome through one status stream. Both flows post a format error and return early
 * on bad input. Otherwise they post Fetching, await the API call and map its response code to a
 * result state. Each value is wrapped in Event, so observers get one-shot states from either flow.
 */
package com.pelvotec.ui.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.Event
import com.pelvotec.isEmailFormat
import com.pelvotec.isPhoneFormat
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.toHexString
import kotlinx.coroutines.launch

class ReceiptLoginViewModel : ViewModel() {

    /**
     * Written only with postValue, so both methods may be called from any thread.
     */
    private val _status = MutableLiveData<Event<ReceiptLoginStatus>>()
    val status: LiveData<Event<ReceiptLoginStatus>> = _status

    fun login(barcode: String, password: String) {
        // Accepts a slash followed by exactly seven digits, uppercase letters, plus signs, dots or
        // hyphens, e.g. "/AB12+.-". Anything else is rejected, including an empty string.
        if (barcode.isEmpty() || !Regex("^/[\\dA-Z0-9+.-]{7}$").matches(barcode)) {
            _status.postValue(Event(ReceiptLoginStatus.WrongBarcodeFormat))
            return
        }

        if (password.isEmpty()) {
            _status.postValue(Event(ReceiptLoginStatus.FailedLogin))
            return
        } else {
            viewModelScope.launch {
                _status.postValue(Event(ReceiptLoginStatus.Fetching))
                // The password is sent in its hex form, and the !! throws if that conversion
                // returns null.
                val loginElectronicReceiptResponse =
                    ApiHelper.FridayWallet.loginElectronicReceipt(barcode, password.toHexString()!!)
                // A null response is treated like any code other than "0000" and gives
                // FailedLogin.
                if (loginElectronicReceiptResponse?.code == "0000") {
                    _status.postValue(Event(ReceiptLoginStatus.SuccessLogin))
                } else {
                    _status.postValue(Event(ReceiptLoginStatus.FailedLogin))
                }
            }
        }
    }

    fun register(phone: String, email: String) {
        if (!phone.isPhoneFormat) {
            _status.postValue(Event(ReceiptLoginStatus.WrongPhoneFormat))
            return
        }

        if (!email.isEmailFormat) {
            _status.postValue(Event(ReceiptLoginStatus.WrongEmailFormat))
            return
        }

        viewModelScope.launch {
            _status.postValue(Event(ReceiptLoginStatus.Fetching))
            val registerElectronicReceiptResponse =
                ApiHelper.FridayWallet.registerElectronicReceipt(phone, email)
            // Only code "200" counts as success and "906" as an existing registration. A null
            // response or any other code gives Error.
            if (registerElectronicReceiptResponse?.code == "200") {
                _status.postValue(Event(ReceiptLoginStatus.SuccessRegister))
            } else if (registerElectronicReceiptResponse?.code == "906") {
                _status.postValue(Event(ReceiptLoginStatus.AlreadyRegister))
            } else {
                _status.postValue(Event(ReceiptLoginStatus.Error))
            }
        }

    }

}
