/*
 * Runs two voucher network calls in viewModelScope and reports their progress through a single
 * LiveData of Event-wrapped CoffeeExchangeStatus values. Each call first posts Fetching and then
 * one result state. getCoffeeVouchers loads the user's offer and its convertible products.
 * useVoucher redeems a voucher for a chosen product and maps specific server error codes to their
 * own states. Both calls write to the same LiveData, so if both run, an observer sees their states
 * mixed together.
 */
package com.pelvotec.ui.coffee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.Event
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.Result
import com.pelvotec.retrofit.model.member.UseVoucherResponse
import com.pelvotec.util.LogUtil
import com.google.gson.Gson

import kotlinx.coroutines.launch

class CoffeeExchangeViewModel : ViewModel() {
    /**
     * Values are set with postValue from coroutines. If two posts arrive before the main thread
     * runs, LiveData delivers only the later one, so a fast reply can replace Fetching before it
     * is observed.
     */
    private val _coffeeExchangeStatus = MutableLiveData<Event<CoffeeExchangeStatus>>()
    val coffeeExchangeStatus: LiveData<Event<CoffeeExchangeStatus>>
        get() = _coffeeExchangeStatus

    /**
     * A null response, a status_code other than 200, or a missing userAvailableOffer each post
     * UseVoucherFailed.
     */
    fun getCoffeeVouchers(vouchId: String) {
        viewModelScope.launch {
            _coffeeExchangeStatus.postValue(Event(CoffeeExchangeStatus.Fetching))

            val response = ApiHelper.Member.getUserAvailableOffer(vouchId)
            if (response?.status_code == 200 && response.data?.userAvailableOffer != null) {
                // 移除 store_id 等於 999 的產品
                response.data.userAvailableOffer.convertable_products =
                    response.data.userAvailableOffer.convertable_products?.filter {
                        it.store_id != 999
                    }
                _coffeeExchangeStatus.postValue(
                    Event(
                        CoffeeExchangeStatus.GetUserAvailableOfferSuccess(
                            response.data.userAvailableOffer
                        )
                    )
                )


            } else {
                _coffeeExchangeStatus.postValue(Event(CoffeeExchangeStatus.UseVoucherFailed))
            }
        }
    }

    fun useVoucher(voucherId: String, prodId: String) {
        viewModelScope.launch {
            _coffeeExchangeStatus.postValue(Event(CoffeeExchangeStatus.Fetching))

            // Success holds the parsed body, Failed holds the raw error body as a string, and
            // Error posts UseVoucherFailed without inspecting anything.
            when (val result = ApiHelper.Member.useVoucher(voucherId, prodId)) {
                is Result.Success -> {
                    // A 200 status with null data is treated as the Failed state, not as a
                    // success.
                    if (result.data.status_code == 200 && result.data.data != null) {
                        // 使用成功
                        _coffeeExchangeStatus.postValue(
                            Event(
                                CoffeeExchangeStatus.UseVoucherSuccess(result.data.data)
                            )
                        )
                    } else {
                        // 例外錯誤
                        _coffeeExchangeStatus.postValue(
                            Event(
                                CoffeeExchangeStatus.Failed
                            )
                        )
                    }
                }
                is Result.Failed -> {
                    // For a failed call the code lives in the JSON error body, so that body is
                    // parsed back into UseVoucherResponse to read status_code.
                    try {
                        // 拿 error data 判斷
                        val errorResponse = Gson().fromJson(result.errorBodyString, UseVoucherResponse::class.java)
                        // Only 40406 and 40407 get their own states; every other code posts
                        // UseVoucherFailed.
                        if (errorResponse.status_code == 40406) {
                            _coffeeExchangeStatus.postValue(Event(
                                CoffeeExchangeStatus.NoExchangeBarcode
                            ))
                        } else if (errorResponse.status_code == 40407) {
                            _coffeeExchangeStatus.postValue(Event(
                                CoffeeExchangeStatus.UserHasNoVoucher
                            ))
                        } else {
                            _coffeeExchangeStatus.postValue(Event(
                                CoffeeExchangeStatus.UseVoucherFailed
                            ))
                        }
                    } catch (e: Exception) {
                        // Malformed JSON throws here. A null body makes Gson return null, so
                        // reading status_code throws as well; both cases are logged and end as
                        // UseVoucherFailed.
                        LogUtil.exception(e)
                        _coffeeExchangeStatus.postValue(Event(
                            CoffeeExchangeStatus.UseVoucherFailed
                        ))
                    }
                }
                is Result.Error -> {
                    // 例外錯誤
                    _coffeeExchangeStatus.postValue(
                        Event(
                            CoffeeExchangeStatus.UseVoucherFailed
                        )
                    )
                }
            }
        }
    }
}
