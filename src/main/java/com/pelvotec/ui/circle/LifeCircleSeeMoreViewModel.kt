package com.pelvotec.ui.circle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.circle.CirclePageResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LifeCircleSeeMoreViewModel : ViewModel() {
    val data = MutableLiveData<CirclePageResponse>()
    val showLoading = MutableLiveData<Boolean>()
    fun fetchData(model: String, categoryId: String, offset: Int) {
        // The scope is created per call and not tied to the ViewModel, so a request keeps running
        // after the screen is cleared and overlapping calls may post results in any order.
        CoroutineScope(Dispatchers.IO).launch {
            // postValue is used because this runs off the main thread.
            showLoading.postValue(true)
            val result = ApiHelper.Circle.getAICategory(model, categoryId, offset)
            data.postValue(result)
            showLoading.postValue(false)
        }
    }
}
