/*
 * Holds one fee entry and pays it with the member's billing way. fetchBillingWay finds the billing
 * way and remembers its updateId, and payParkingFee builds the payment from the stored entry and
 * that id, so setFeeInfo and fetchBillingWay must run first. Each network call posts Fetching,
 * then an outcome.
 */
package com.pelvotec.ui.parking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse
import kotlinx.coroutines.launch

class ParkingFeePayViewModel : ViewModel() {
    private val _feeInfo = MutableLiveData<QueryParkingFeeResponse.ResponseData.Result.FeeInfo>()
    val feeInfo: LiveData<QueryParkingFeeResponse.ResponseData.Result.FeeInfo> = _feeInfo

    private val _paymentInfoPB = MutableLiveData<QueryBillingWayStatus>()
    val paymentInfoPB: LiveData<QueryBillingWayStatus> = _paymentInfoPB

    /**
     * Stays empty until fetchBillingWay finds a PB entry, and also if that entry has no updateId;
     * payParkingFee sends whatever value it holds.
     */
    var updateId: String = ""

    private val _payParkingFeeStatus = MutableLiveData<ParkingFeePayStatus>()
    val payParkingFeeStatus: MutableLiveData<ParkingFeePayStatus> = _payParkingFeeStatus

    fun setFeeInfo(feeInfo: QueryParkingFeeResponse.ResponseData.Result.FeeInfo) {
        // postValue applies the entry later on the main thread, so feeInfo.value read at once may
        // still hold the previous entry.
        _feeInfo.postValue(feeInfo)
    }

    fun fetchBillingWay() {
        viewModelScope.launch {
            _paymentInfoPB.postValue(QueryBillingWayStatus.Fetching)
            val response = ApiHelper.FridayWallet.queryBillingWay()
            // When several PB entries exist, the last one is used; none, or a null response, posts
            // Fail.
            val paymentInfoPB = response?.responseDataObject?.paymentInfos
                ?.lastOrNull { it.paymentMethod == "PB" }
            if (paymentInfoPB == null) {
                _paymentInfoPB.postValue(QueryBillingWayStatus.Fail)
            } else {
                _paymentInfoPB.postValue(QueryBillingWayStatus.Success(paymentInfoPB))
                updateId = paymentInfoPB.updateId ?: ""
            }
        }
    }

    fun payParkingFee() {
        viewModelScope.launch {
            _payParkingFeeStatus.postValue(ParkingFeePayStatus.Fetching)
            // Fields missing from the stored entry, or a missing entry, are sent as empty strings.
            val feeInfo = PayParkingFeeParameter.PayloadData.Content.FeeInfo(
                mangUnitId = feeInfo.value?.mangUnitId ?: "",
                feeKind = feeInfo.value?.feeKind ?: "",
                slipNo = feeInfo.value?.slipNo ?: "",
                openAmt = feeInfo.value?.openAmt ?: "",
            )
            val response = ApiHelper.FridayWallet.payParkingFee(feeInfo, updateId)
            val status = response?.getResponseDataObject()?.result?.data?.firstOrNull()?.status

            // Only this exact status on the first data item counts as success; any other code, an
            // empty list or a null response posts Fail.
            if (status == "S20900") {
                _payParkingFeeStatus.postValue(ParkingFeePayStatus.Success)
            } else {
                _payParkingFeeStatus.postValue(ParkingFeePayStatus.Fail)
            }
        }
    }
}
