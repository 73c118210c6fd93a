/*
 * Asks the billing service for the user's services and reports data rate-plan names to observers
 * through rateContracts. fetchRateContracts runs the request on the IO dispatcher and scans the
 * attributes of each ACTIVE service. It posts the plan name when a service passes both the
 * l3GroupType and the serviceGroup checks. It also updates the shared AppProperty.isMVPN flag for
 * the service whose number matches AppProperty.msisdn.
 */
package com.pelvotec.ui.mycontract

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvotec.AppProperty
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.ServicesParameter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyContractViewModel : ViewModel() {

    private val _rateContracts = MutableLiveData<String>()
    val rateContracts: LiveData<String>
        get() = _rateContracts

    fun fetchRateContracts() {
        // postValue is used because this code runs off the main thread. When several services
        // match in one call, the values are posted in quick succession and LiveData may deliver
        // only the last one.
        CoroutineScope(Dispatchers.IO).launch {
            val queryServicesResponse = ApiHelper.Bill.queryServices(
                ServicesParameter()
            )
            queryServicesResponse?.services?.forEach {
                if (it.state == "ACTIVE") {
                    // These flags and values are reset for each service, so attributes from one
                    // service never carry over into the next.
                    var planType = false
                    var serviceGroup = false
                    var ratePlanName = ""
                    var msisdn = ""
                    var offerId = ""
                    it.attributes?.forEach { att ->
                        if (att.attributeCode == "l3GroupType" && att.value == "RC") {
                            planType = true
                        }
                        if (att.attributeCode == "serviceGroup" && att.value == "DATA_SERVICE") {
                            serviceGroup = true
                        }
                        if (att.attributeCode == "externalName") {
                            ratePlanName = att.value ?: ""
                        }
                        // msisdn and offerId are read only from SUB entities, and for any other
                        // entity type they stay empty.
                        if (it.entityType == "SUB") {
                            if (att.attributeCode == "msisdn") {
                                msisdn = att.value ?: ""
                            }
                            if (att.attributeCode == "offerIdentify") {
                                offerId = att.value ?: ""
                            }
                        }
                    }
                    if (planType && serviceGroup) {
                        _rateContracts.postValue(ratePlanName)
                    }
                    // For example, with a matching msisdn, an offerId of "A13B" sets isMVPN to
                    // true and "A10" sets it to false.
                    if (msisdn == AppProperty.msisdn) {
                        AppProperty.isMVPN = offerId.contains("13") || offerId.contains("25")
                    }
                }
            }
        }
    }
}
