/*
 * Loads two kinds of member order lists from the API and publishes each as a status stream for the
 * UI. Friday deal orders arrive either as one fetch of a given size or page by page. Both paths
 * flatten the deals of the first payload entry into orders through getFridayOrders and share an
 * end-of-data flag. Each Friday load sets Fetching before it requests, so a call made while that
 * status holds returns early. E-store orders are fetched for the stored msisdn and reported as
 * Success or Error.
 */
package com.pelvotec.ui.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.member.GetFridayDealOrdersResponse.Payload.Deal
import com.pelvotec.retrofit.model.member.GetFridayDealOrdersResponse.Payload.Deal.Order
import com.pelvotec.util.SPManager
import kotlinx.coroutines.launch

class OrdersViewModel : ViewModel() {

    /**
     * Set true once a page returns fewer than 20 orders or the paged call gets the no-user reply;
     * it rides along in every result and error so the UI knows whether more pages remain.
     */
    private var isFridayDealOrdersLastData = false
    /**
     * Next page to request; only fetchNewFridayDealOrders advances it, by one per full page.
     */
    private var fridayDealOrdersCurPage = 1

    private val _fridayDealOrdersStatus = MutableLiveData<FridayDealOrdersStatus>()
    private val fridayDealOrdersStatus: LiveData<FridayDealOrdersStatus> = _fridayDealOrdersStatus
    fun getFridayDealOrdersStatus() = fridayDealOrdersStatus

    private val _eStoreOrdersStatus = MutableLiveData<EStoreOrdersStatus>()
    private val eStoreOrdersStatus: LiveData<EStoreOrdersStatus> = _eStoreOrdersStatus
    fun getEStoreOrdersStatus() = eStoreOrdersStatus

    fun fetchAllFridayDealOrders(size: Int) {
        viewModelScope.launch {
            if (_fridayDealOrdersStatus.value == FridayDealOrdersStatus.Fetching) return@launch

            // Set with value rather than postValue so the guard above sees Fetching at once.
            _fridayDealOrdersStatus.value = FridayDealOrdersStatus.Fetching

            val response = ApiHelper.Member.getFridayDealOrders(size)

            if (response?.code == 1) {
                // A missing payload or deal list yields an empty list, which is still reported as
                // success.
                val dealList = response.payload?.firstOrNull()?.deals ?: listOf()
                val data = getFridayOrders(dealList)

                _fridayDealOrdersStatus.postValue(FridayDealOrdersStatus.SuccessWithAllData(data, isFridayDealOrdersLastData))
            } else if (response?.code == 0 && response.message == "查無使用者") {
                _fridayDealOrdersStatus.postValue(FridayDealOrdersStatus.SuccessWithNoUserData)
                isFridayDealOrdersLastData = false
            } else {
                _fridayDealOrdersStatus.postValue(FridayDealOrdersStatus.Error(isFridayDealOrdersLastData))
            }
        }
    }

    fun fetchNewFridayDealOrders() {
        viewModelScope.launch {
            if (_fridayDealOrdersStatus.value == FridayDealOrdersStatus.Fetching) return@launch

            _fridayDealOrdersStatus.value = FridayDealOrdersStatus.Fetching

            val response = ApiHelper.Member.getFridayDealOrders(curPage = fridayDealOrdersCurPage)

            if (response?.code == 1) {
                val dealList = response.payload?.firstOrNull()?.deals ?: listOf()
                val data = getFridayOrders(dealList)
                // With 20 orders the page moves from 1 to 2; with 7 the flag is set and the page
                // stays, ending paging.
                if (data.size < 20) {
                    isFridayDealOrdersLastData = true
                } else {
                    fridayDealOrdersCurPage += 1
                }

                _fridayDealOrdersStatus.postValue(FridayDealOrdersStatus.SuccessWithNewData(data, isFridayDealOrdersLastData))
            } else if (response?.code == 0 && response.message == "查無使用者") {
                _fridayDealOrdersStatus.postValue(FridayDealOrdersStatus.SuccessWithNoUserData)
                isFridayDealOrdersLastData = true
            } else {
                _fridayDealOrdersStatus.postValue(FridayDealOrdersStatus.Error(isFridayDealOrdersLastData))
            }
        }
    }

    private fun getFridayOrders(list: List<Deal>): List<Order> {
        val data: MutableList<Order> = mutableListOf()
        list.forEach { deal ->
            deal.orders?.forEach {
                // Each order takes its deal's detail link, replacing any link it already had.
                it.orderDetailUrl = deal.dealDetailUrl
            }
            data.addAll(deal.orders ?: listOf())
        }
        return data
    }

    fun fetchEStoreOrders() {
        // Unlike the Friday loads, there is no in-flight guard, so repeated calls each start a
        // request.
        _eStoreOrdersStatus.postValue(EStoreOrdersStatus.Fetching)

        // The msisdn is read when the method is called, before the coroutine starts.
        val msisdn = SPManager.getMsisdn()

        viewModelScope.launch {
            val response = ApiHelper.Member.getEStoreOrders(msisdn)
            // Either return code counts as success; a null record list becomes empty and null
            // entries are dropped.
            if (response?.returnCode == "E00002" || response?.returnCode == "S00000") {
                _eStoreOrdersStatus.postValue(EStoreOrdersStatus.Success(response.orderRecords?.filterNotNull() ?: arrayListOf()))
            } else {
                _eStoreOrdersStatus.postValue(EStoreOrdersStatus.Error)
            }
        }
    }
}
