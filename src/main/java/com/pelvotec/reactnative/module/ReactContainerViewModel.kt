/*
 * Holds a React container's latest screen-tracking data as LiveData; the data is posted with
 * postValue, so any thread may update it.
 */
package com.pelvotec.reactnative.module

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReactContainerViewModel : ViewModel() {
    val e2eScreenData = MutableLiveData<E2EScreenDataModel>()

    fun updateE2EScreenData(data: E2EScreenDataModel) {
        e2eScreenData.postValue(data)
    }
}
