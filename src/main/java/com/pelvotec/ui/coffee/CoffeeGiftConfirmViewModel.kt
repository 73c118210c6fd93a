/*
 * Sends a chosen set of coffee vouchers to another member and reports how it went through the
 * coffeeGiftStatus LiveData. Each call to giveCoffeeVouchers runs as one coroutine in
 * viewModelScope. It first posts Fetching, then turns each voucher into a PassVoucher and calls
 * ApiHelper.Member.passOnOrder. Success, Failed and Error results are then mapped to a
 * CoffeeGiftStatus, and each status is wrapped in an Event before it is posted.
 */
package com.pelvotec.ui.coffee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.Event
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.Result
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse
import com.pelvotec.retrofit.model.member.PassOnOrderParameter
import com.pelvotec.retrofit.model.member.PassOnOrderResponse
import com.pelvotec.retrofit.model.member.PassVoucher
import com.pelvotec.util.LogUtil
import com.google.gson.Gson
import kotlinx.coroutines.launch

class CoffeeGiftConfirmViewModel : ViewModel() {

    /**
     * This is the writable backing field; observers only get the read-only LiveData below, so only
     * this class posts statuses.
     */
    private val _coffeeGiftStatus = MutableLiveData<Event<CoffeeGiftStatus>>()

    val coffeeGiftStatus: LiveData<Event<CoffeeGiftStatus>> get() = _coffeeGiftStatus

    fun giveCoffeeVouchers(
        targetUid: String,
        coffeeVoucherList: List<GetUserAvailableVoucherResponse.Data.UserAvailableVoucher>
    ) {
        viewModelScope.launch {
            // Fetching is posted before any conversion or network work, so the observer can show
            // progress at once.
            _coffeeGiftStatus.postValue(Event(CoffeeGiftStatus.Fetching))

            val voucherList = arrayListOf<PassVoucher>()

            try {
                // A null voucher_id passes through as a null id, but a non-numeric one makes
                // toInt() throw, which the catch below handles.
                coffeeVoucherList.forEach {
                    voucherList.add(
                        PassVoucher(
                            it.voucher_id?.toInt(),
                            it.giftAmount
                        )
                    )
                }
            } catch (e: Exception) {
                LogUtil.exception(e)
                // Leaving the coroutine here means passOnOrder is never called for a list that
                // failed to convert.
                return@launch
            }

            val response = ApiHelper.Member.passOnOrder(
                targetUid,
                voucherList
            )

            when (response) {
                is Result.Success -> {
                    // Only a body status of 200 counts as a successful gift; any other code that
                    // arrives inside a Success, such as 400, is reported as Error.
                    val status = when (response.data.status) {
                        200 -> CoffeeGiftStatus.SuccessGiving
                        else -> CoffeeGiftStatus.Error
                    }

                    _coffeeGiftStatus.postValue(Event(status))
                }
                is Result.Failed -> {
                    try {
                        // The error body is parsed with Gson as PassOnOrderResponse. A body that
                        // can't be parsed, or whose status can't be read, ends up in the catch and
                        // is reported as Error.
                        val failedResponse = Gson().fromJson(
                            response.errorBodyString,
                            PassOnOrderResponse::class.java
                        )

                        val status = when (failedResponse.status) {
                            // Status 500001 in the error body is the only case mapped to
                            // FailedGiving; every other code becomes Error.
                            500001 -> CoffeeGiftStatus.FailedGiving
                            else -> CoffeeGiftStatus.Error
                        }

                        _coffeeGiftStatus.postValue(Event(status))
                    } catch (e: Exception) {
                        LogUtil.exception(e)

                        _coffeeGiftStatus.postValue(Event(CoffeeGiftStatus.Error))
                    }
                }
                is Result.Error -> {
                    // Result.Error carries no body to inspect, so it always maps to the generic
                    // Error status.
                    _coffeeGiftStatus.postValue(Event(CoffeeGiftStatus.Error))
                }
            }
        }
    }
}
