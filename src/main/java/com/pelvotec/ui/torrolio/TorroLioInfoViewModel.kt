/*
 * Loads in-progress campaigns and the transaction history through ApiHelper.Member on
 * viewModelScope and exposes both as LiveData. The raw history is held in _tradeHistories and the
 * chosen filter in _tradeStatus. tradeHistories is a MediatorLiveData that rebuilds the filtered
 * list whenever either of them changes. A missing body or a response code other than "200" posts
 * null in place of a list. The progress flag is set to true before the history request and back to
 * false after it.
 */
package com.pelvotec.ui.torrolio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.member.GetInProgressCampaignsResponse
import com.pelvotec.retrofit.model.member.GetTransactionDetailResponse

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TorroLioInfoViewModel : ViewModel() {
    private val _campaigns = MutableLiveData<List<GetInProgressCampaignsResponse.ResponseBody>?>()
    val campaigns: LiveData<List<GetInProgressCampaignsResponse.ResponseBody>?> = _campaigns

    private val _tradeHistories =
        MutableLiveData<List<GetTransactionDetailResponse.ResponseBody>?>().apply { value = ArrayList() }

    private val _tradeStatus = MutableLiveData<TradeHistoryStatus>().apply {
        value = TradeHistoryStatus.AllTorroLio
    }
    val tradeStatus: LiveData<TradeHistoryStatus> = _tradeStatus

    /**
     * Both sources run the same filter, so changing the status re-filters the last fetched list
     * without sending a new request.
     */
    val tradeHistories = MediatorLiveData<List<GetTransactionDetailResponse.ResponseBody>?>().apply {
        addSource(_tradeHistories) { value = filterTradeHistories() }
        addSource(_tradeStatus) { value = filterTradeHistories() }
    }

    private val _tradeHistoryProgressDialog = MutableLiveData<Boolean>().apply {
        value = true
    }
    val tradeHistoryProgressDialog: LiveData<Boolean> = _tradeHistoryProgressDialog

    private fun filterTradeHistories(): List<GetTransactionDetailResponse.ResponseBody>? {
        // Returns null when no list is held. For example, amounts 5, -3 and null give [5, null]
        // under EarnTorroLio, [-3] under ConsumeTorroLio, and all three under AllTorroLio.
        return _tradeHistories.value?.filter {
            when (_tradeStatus.value) {
                // A null amount counts as 0, so it lands under EarnTorroLio and never under
                // ConsumeTorroLio.
                TradeHistoryStatus.ConsumeTorroLio -> {
                    (it.amount ?: 0) < 0
                }
                TradeHistoryStatus.EarnTorroLio -> {
                    (it.amount ?: 0) >= 0
                }
                else -> {
                    true
                }
            }
        }
    }

    fun filterTradeHistories(status: TradeHistoryStatus) {
        // Because this uses postValue, the mediator re-filters on the main thread some time after
        // this call returns, not right away.
        _tradeStatus.postValue(status)
    }

    fun fetchCampaigns() {
        viewModelScope.launch {
            val response = ApiHelper.Member.getInProgressCampaigns()
            if (response?.responseBody == null || response.responseCode != "200") {
                _campaigns.postValue(null)
            } else {
                _campaigns.postValue(response.responseBody)
            }
        }
    }

    fun fetchTradeHistories() {
        viewModelScope.launch {
            // The 200 ms wait comes before both the progress flag and the request.
            delay(200)
            _tradeHistoryProgressDialog.postValue(true)
            val response = ApiHelper.Member.getTransactionDetail()
            if (response?.responseBody == null || response.responseCode != "200") {
                _tradeHistories.postValue(null)
            } else {
                _tradeHistories.postValue(response.responseBody)
            }
            // This is reached after both the success branch and the failure branch, so the flag is
            // cleared even when the list is set to null.
            _tradeHistoryProgressDialog.postValue(false)
        }
    }
}
