/*
 * Checks a referral code the user enters and then registers it, reporting progress and results as
 * one-shot events through LiveData. fetchService decides which code formats are allowed, using a
 * service query and the current paid type when needed. checkMgmCode then posts CONFIRM or FAIL. It
 * also rejects the code already held in recommendInfo, so that check only works after
 * fetchRecommendInfo has loaded data. recommend registers the code and picks the success kind from
 * the code's length.
 */
package com.pelvotec.ui.recommendcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.AppProperty
import com.pelvotec.Event
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.ServicesParameter
import com.pelvotec.retrofit.model.member.RecommendInfoResponse
import com.pelvotec.ui.main.MainStatus
import kotlinx.coroutines.launch

class RecommendCodeViewModel : ViewModel() {

    private val _recommendCodeStatus = MutableLiveData<Event<RecommendCodeStatus>>()
    val recommendCodeStatus: LiveData<Event<RecommendCodeStatus>>
        get() = _recommendCodeStatus

    private val _recommendInfo = MutableLiveData<RecommendInfoResponse>()
    val recommendInfo: LiveData<RecommendInfoResponse>
        get() = _recommendInfo

    fun fetchService(mgmCode: String) {
        // Only lengths 5 and 7 can match the wider pattern set, so only those codes need the
        // service lookup. Codes of any other length go straight to the narrower set and never post
        // FETCHING.
        if (mgmCode.length == 5 || mgmCode.length == 7){
            viewModelScope.launch {
                _recommendCodeStatus.postValue(Event(RecommendCodeStatus.FETCHING))

                val response = ApiHelper.Bill.queryServices(ServicesParameter())

                when(AppProperty.paidType){
                    MainStatus.Postpaid -> {

                        // This is true when any SUB service has an offerIdentify attribute whose
                        // value contains "26". A null response yields null, which falls through to
                        // the wider patterns.
                        val result = response?.services?.filter {
                            it.entityType == "SUB"
                        }?.any { service ->
                            service.attributes?.any {
                                it.attributeCode == "offerIdentify" && it.value?.contains("26") == true
                            } == true
                        }

                        if (result == true) {
                            checkMgmCode(mgmCode, true)
                        } else {
                            checkMgmCode(mgmCode, false)
                        }
                        return@launch
                    }

                    MainStatus.Prepaid -> {

                        val offerings = response?.services?.filter {
                            it.entityType == "ProductOffering"
                        }

                        // If either item code is present, the narrower pattern set is used.
                        val sg5060 = offerings?.any { it.itemCode?.contains("1000450164") == true }
                        val sg7080 = offerings?.any { it.itemCode?.contains("1093450154") == true }

                        if (sg5060 == true || sg7080 == true) {
                            checkMgmCode(mgmCode, true)
                        } else {
                            checkMgmCode(mgmCode, false)
                        }
                        return@launch
                    }
                    else -> {
                        // Any other paid type always gets the wider pattern set.
                        checkMgmCode(mgmCode, false)
                        return@launch
                    }
                }
            }
        }
        else{
            checkMgmCode(mgmCode,true)
        }
    }

    private fun checkMgmCode(mgmCode: String,isExperience: Boolean){
        val regex =
            if (isExperience) {
                // For example, "AB12CD" passes here, while "1812345" fails here but would pass the
                // wider check below.
                mgmCode matches """^[A-Za-z0-9]{6}$|^(wemo2021)$""".toRegex()
            } else {
                mgmCode matches """^(18)\d{5}$|^[A-Za-z0-9]{6}$|^(wemo2021)$""".toRegex()
                || mgmCode matches """^[^13459]\d{4}$""".toRegex() && !(mgmCode matches """^(2){5}$|^(6){5}$|^(7){5}$|^(8){5}$""".toRegex())
            }

        // While recommendInfo is unloaded its value is null, so the comparison is true and the
        // code is not rejected for matching it.
        if (regex && mgmCode != recommendInfo.value?.mgmCode) {
            _recommendCodeStatus.postValue(Event(RecommendCodeStatus.CONFIRM))
        } else {
            _recommendCodeStatus.postValue(Event(RecommendCodeStatus.FAIL))
        }
    }

    fun recommend(mgmCode: String){
        viewModelScope.launch {
            _recommendCodeStatus.postValue(Event(RecommendCodeStatus.FETCHING))

            val result = ApiHelper.Member.registerPromoAgent(mgmCode)

            if (result != null) {
                // Lengths other than 5 to 8 post nothing, so the status stays at FETCHING.
                when (mgmCode.length) {
                    5, 7 -> _recommendCodeStatus.postValue(Event(RecommendCodeStatus.SUCCESS_COFFEE))
                    6, 8 -> _recommendCodeStatus.postValue(Event(RecommendCodeStatus.SUCCESS_F_COIN))
                }
            } else {
                _recommendCodeStatus.postValue(Event(RecommendCodeStatus.FAIL))
            }
        }
    }
    fun fetchRecommendInfo(){
        viewModelScope.launch {
            val result = ApiHelper.Member.getRecommendInfo()

            // A null result keeps the previous recommendInfo and posts no status.
            if (result != null){
                _recommendInfo.postValue(result!!)
            }
        }
    }
}
