/*
 * Holds the fixed list of four entries for the about screen and exposes it read-only as LiveData
 * for AboutAdapter.
 */
package com.pelvotec.ui.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.ui.service.ServiceSubModel

class AboutViewModel : ViewModel() {

    private val _aboutList: MutableLiveData<List<ServiceSubModel>> =
        MutableLiveData<List<ServiceSubModel>>()

    val aboutList: LiveData<List<ServiceSubModel>>
        get() = _aboutList

    init {
        _aboutList.value = listOf<ServiceSubModel>(
            ServiceSubModel(
                EServiceUrlMap.PRIVACY.chineseName,
                R.drawable.ic_privacy_policy, EServiceUrlMap.PRIVACY.webUrl
            ),
            ServiceSubModel(
                EServiceUrlMap.SERVICE_POLICY.chineseName,
                R.drawable.ic_service_contract, EServiceUrlMap.SERVICE_POLICY.webUrl
            ),
            ServiceSubModel(
                EServiceUrlMap.LIFE_SERVICE_POLICY.chineseName,
                R.drawable.ic_life_service_policy,
                EServiceUrlMap.LIFE_SERVICE_POLICY.webUrl
            ),
            ServiceSubModel(
                EServiceUrlMap.COPYRIGHT.chineseName,
                R.mipmap.ic_copyright, EServiceUrlMap.COPYRIGHT.webUrl
            )
        )

    }

}
