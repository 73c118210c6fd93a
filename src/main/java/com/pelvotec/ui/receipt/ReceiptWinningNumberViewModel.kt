/*
 * Fetches the receipt winning-number periods after a short delay, caches the list, and publishes
 * one selected period through LiveData.
 */
package com.pelvotec.ui.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReceiptWinningNumberViewModel : ViewModel() {

    /**
     * Always set with postValue from the coroutine; an empty WinningNumber is posted when the
     * response has no periods.
     */
    val _winningNumber = MutableLiveData<GetReceiptWinningNumberResponse.WinningNumber>()
    val winningNumber: LiveData<GetReceiptWinningNumberResponse.WinningNumber> = _winningNumber

    /**
     * Filled only by a non-empty response; while null, the period methods below fall back to a
     * fresh fetch.
     */
    var winningNumbers: List<GetReceiptWinningNumberResponse.WinningNumber>? = null

    /**
     * With three periods returned, true posts index 0 and false posts index 2.
     */
    fun getWinningReceiptNumber(isLatestPeriod: Boolean = true) {

        viewModelScope.launch {
            delay(300L)
            val result = ApiHelper.FridayWallet.getReceiptWinningNumbers()

            val winningNumbersResp = result?.winningNumbers
            if (winningNumbersResp.isNullOrEmpty()) {
                // No data: post an empty placeholder entry
                _winningNumber.postValue(GetReceiptWinningNumberResponse.WinningNumber())
            } else {
                winningNumbers = winningNumbersResp
                if (isLatestPeriod) {
                    _winningNumber.postValue(winningNumbersResp[0])
                } else {
                    _winningNumber.postValue(winningNumbersResp.last())
                }
            }
        }
    }

    /**
     * Takes the last cached period, or fetches and picks the last one when nothing is cached yet.
     */
    fun getLastPeriod() {
        winningNumbers?.lastOrNull()?.let {
            _winningNumber.postValue(it)
        } ?: getWinningReceiptNumber(false)
    }

    /**
     * Takes the first cached period, or fetches and picks index 0 when nothing is cached yet.
     */
    fun getNextPeriod() {
        winningNumbers?.firstOrNull()?.let {
            _winningNumber.postValue(it)
        } ?: getWinningReceiptNumber(true)
    }
}
