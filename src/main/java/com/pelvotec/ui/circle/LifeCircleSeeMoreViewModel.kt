package com.pelvotec.ui.circle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.circle.CirclePageResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class LifeCircleSeeMoreViewModel : ViewModel() {
    val data = MutableLiveData<CirclePageResponse>()
    val showLoading = MutableLiveData<Boolean>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var fetchJob: Job? = null
    fun fetchData(model: String, categoryId: String, offset: Int) {
        // The scope is tied to the ViewModel and cancelled when it is cleared; a new call
        // cancels the previous request so only the latest one posts its result.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            // postValue is used because this runs off the main thread.
            showLoading.postValue(true)
            val result = ApiHelper.Circle.getAICategory(model, categoryId, offset)
            ensureActive()
            data.postValue(result)
            showLoading.postValue(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
