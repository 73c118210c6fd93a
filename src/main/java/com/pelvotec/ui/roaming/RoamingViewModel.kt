/*
 * Builds the roaming service list, pairing each service URL key with an icon, chosen by the
 * session's paid type when the view model is created. Callers observe the read-only roamingList,
 * and only this class sets the backing value.
 */
package com.pelvotec.ui.roaming

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.config.SessionState
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.ui.main.MainStatus
import com.pelvotec.ui.service.ServiceSubModel

class RoamingViewModel: ViewModel() {
    private val _roamingList = MutableLiveData<List<ServiceSubModel>>()
    val roamingList: LiveData<List<ServiceSubModel>> = _roamingList

    init{
        // The paid type is read only at construction, so a later change of paid type does not
        // rebuild the list.
        when(SessionState.resolvePaidType()){
            // Assigning value rather than posting it requires the view model to be created on the
            // main thread.
            MainStatus.Postpaid -> {
                //后付费
                _roamingList.value = listOf(
                    ServiceSubModel(EServiceUrlMap.ROAM_MONTH_ORIGINAL_PHONE, R.drawable.ic_roam_original_phone),
                    ServiceSubModel(EServiceUrlMap.ROAM_ABROAD_ONLINE_CARD, R.drawable.ic_abroad_online_card),
                    ServiceSubModel(EServiceUrlMap.ROAMING_APPLY, R.drawable.ic_sub_roaming_plans),
                    ServiceSubModel(EServiceUrlMap.GLOBAL_FLOW_BUY, R.drawable.ic_roam_bill_buy_query),
                    ServiceSubModel(EServiceUrlMap.ROAM_CALL_AND_MESSAGE, R.drawable.ic_roam_call_message)
                )
            }
            // Prepaid gets two entries, and any other status leaves roamingList without a value,
            // so observers receive nothing.
            MainStatus.Prepaid -> {
                //预付费
                _roamingList.value = listOf(
                    ServiceSubModel(EServiceUrlMap.ROAM_ABROAD_ONLINE_CARD, R.drawable.ic_abroad_online_card),
                    ServiceSubModel(EServiceUrlMap.PREPAID_ROAMING_BUY, R.drawable.ic_sub_roaming_prepaid)
                )
            }
            else -> {

            }
        }
    }
}
