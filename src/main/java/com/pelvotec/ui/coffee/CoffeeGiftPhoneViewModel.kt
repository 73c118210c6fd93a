/*
 * Checks a phone number entered for a coffee gift and then asks the server whether that number can
 * receive one. Each outcome is posted to coffeeGiftStatus as an Event-wrapped CoffeeGiftStatus.
 * Format and self-gift failures are posted at once, and only input that passes both checks reaches
 * the coroutine, which posts Fetching before its result.
 */
package com.pelvotec.ui.coffee

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.AppProperty
import com.pelvotec.Event
import com.pelvotec.retrofit.ApiHelper

import kotlinx.coroutines.launch

class CoffeeGiftPhoneViewModel : ViewModel() {

    private val _coffeeGiftStatus = MutableLiveData<Event<CoffeeGiftStatus>>()
    val coffeeGiftStatus : LiveData<Event<CoffeeGiftStatus>> = _coffeeGiftStatus

    /**
     * Example: " 0912345678 " is trimmed and passes, while "912345678" fails the length and prefix
     * checks.
     */
    fun checkCoffeeGiftEligibility(msisdn : String) {
        val msisdn = msisdn.trim()

        //--phone format is wrong
        if(!TextUtils.isDigitsOnly(msisdn.trim()) || msisdn.trim().length != 10 || !msisdn.startsWith("09")) {
            _coffeeGiftStatus.postValue(Event(CoffeeGiftStatus.WrongFormat()))
            return
        }

        //--gift to oneself
        if(msisdn == AppProperty.msisdn) {
            // The comparison uses the trimmed input, so the user's own number typed with
            // surrounding spaces is still caught.
            _coffeeGiftStatus.postValue(Event(CoffeeGiftStatus.WrongFormat(true)))
            return
        }

        viewModelScope.launch {
            _coffeeGiftStatus.postValue(Event(CoffeeGiftStatus.Fetching))
            val response = ApiHelper.Member.isFETMember(msisdn)
            // A null response or any status other than 200 ends in Error, and a 200 with a null or
            // empty uid ends in Ineligible.
            if(response?.status == 200) {
                //--one have passed the check
                if(response.result?.uid?.isNotEmpty() == true) {
                    _coffeeGiftStatus.postValue(Event(CoffeeGiftStatus.Eligible(msisdn, response.result.uid)))
                    return@launch
                }
                //--not an FET member
                else {
                    _coffeeGiftStatus.postValue(Event(CoffeeGiftStatus.Ineligible(msisdn)))
                    return@launch
                }
            }
            else {
                _coffeeGiftStatus.postValue(Event(CoffeeGiftStatus.Error))
            }
        }
    }
}
