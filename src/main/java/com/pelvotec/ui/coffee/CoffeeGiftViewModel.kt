/*
 * Loads the user's coffee vouchers and publishes Fetching on coffeeVoucherStatus, then either
 * Success with the usable vouchers or Failed.
 */
package com.pelvotec.ui.coffee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.ui.tickets.CoffeeVoucherStatus

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoffeeGiftViewModel : ViewModel() {

    private val _coffeeVoucherStatus = MutableLiveData<CoffeeVoucherStatus>()
    val coffeeVoucherStatus : LiveData<CoffeeVoucherStatus> = _coffeeVoucherStatus

    fun getCoffeeVouchers() {

        viewModelScope.launch {

            _coffeeVoucherStatus.postValue(CoffeeVoucherStatus.Fetching)

            val response = ApiHelper.Member.getUserVoucherOverview()
            // The 200 ms wait comes after the call returns, so it delays only the posted result
            // and not the request.
            delay(200)
            if (response?.status_code == 200) {

                //--drop the offers with store id 999
                val data = response.data?.userAvailableVoucher ?: listOf()
                // Every voucher is changed in place, including those the filter below drops: its
                // offers are filtered, and its barcode list, expand state, height and gift amount
                // are reset.
                data.forEach {
                    it.userAvailableOffer = it.userAvailableOffer?.filterNot { offer -> offer.store_id == 999 }
                    it.unreadBarcodeModels = ArrayList()
                    it.isExpand = false
                    it.expandHeight = 0
                    it.giftAmount = 0
                }

                // Keeps vouchers whose available_quantity is neither null nor 0 and that are not
                // expired, so quantities 3, 0 and null leave one voucher. A null data list gives
                // Success with an empty list.
                val coffeeVoucherList = data.filter { coffeeVoucher ->
                    coffeeVoucher.available_quantity != null &&
                            coffeeVoucher.available_quantity != 0 &&
                            !coffeeVoucher.isExpired
                }

                _coffeeVoucherStatus.postValue(CoffeeVoucherStatus.Success(coffeeVoucherList))
            }
            else {
                _coffeeVoucherStatus.postValue(CoffeeVoucherStatus.Failed)
            }
        }
    }
}
