/*
 * Sends a password-change request on an IO coroutine and publishes the server reply through
 * LiveData, wrapped in an Event. changePassword builds the parameter, calls the API, logs the
 * result as JSON and then posts it.
 */
package com.pelvotec.ui.changepassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvotec.Event
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.login.ChangePasswordParameter
import com.pelvotec.retrofit.model.login.LoginServiceResponse
import com.pelvotec.util.LogUtil
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangePasswordViewModel : ViewModel() {
    private val _response = MutableLiveData<Event<LoginServiceResponse>>()
    val response: LiveData<Event<LoginServiceResponse>>
        get() {
            return _response
        }

    init {
        // Observers receive an Event wrapping an empty response before any request has been made.
        _response.value = Event(LoginServiceResponse())
    }

    fun changePassword(oldPassword: String, newPassword: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val parameter = ChangePasswordParameter(oldPassword, newPassword)
            // A null API result is replaced with an empty response, so observers still get an
            // Event.
            val result = ApiHelper.Login.changePassword(parameter) ?: LoginServiceResponse()
            val json = Gson().toJson(result)
            LogUtil.i(json)
            // postValue is needed because this runs off the main thread, where LiveData's setValue
            // is not allowed.
            _response.postValue(Event(result))
        }

    }
}
