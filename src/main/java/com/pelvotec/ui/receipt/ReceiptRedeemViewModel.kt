/*
 * Loads the list of winning numbers and checks a three-character receipt suffix against one entry
 * of it, publishing the result as a ReceiptScanStatus. getWinningReceiptNumber must have filled
 * winningNumbers before checkWinningNumber can report anything. selectPeriod chooses which end of
 * that list is used. The scan status starts at EnableCheck and goes back to it whenever the input
 * is not exactly three characters.
 */
package com.pelvotec.ui.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse.WinningNumber
import com.pelvotec.util.ReceiptUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 電子發票兌獎
 */
class ReceiptRedeemViewModel : ViewModel() {

    private val _winningNumbers = MutableLiveData<List<WinningNumber>>()
    val winningNumbers: LiveData<List<WinningNumber>> = _winningNumbers

    private val _receiptStatus = MutableLiveData<ReceiptScanStatus>()
    val receiptScanStatus: LiveData<ReceiptScanStatus> = _receiptStatus

    /** The prize check of a traditional receipt read by the scan screen (ReceiptScanClickAction). */
    val redeemResult = MutableLiveData<app.receipt.ReceiptStatus>()

    /**
     * True picks the first winning-number entry, false the last.
     */
    private var isLastPeriod = true


    init {
        // Set synchronously with value, so observers see EnableCheck before any check runs.
        _receiptStatus.value = ReceiptScanStatus.EnableCheck
    }

    fun getWinningReceiptNumber() {
        viewModelScope.launch {
            // Waits 300 ms before the request is made.
            delay(300)

            val receiptWinningNumberResponse = ApiHelper.FridayWallet.getReceiptWinningNumbers()
            val winningNumbers = receiptWinningNumberResponse?.winningNumbers
            // A missing response and an empty list both publish an empty list rather than leaving
            // the value unset.
            if (receiptWinningNumberResponse == null || winningNumbers.isNullOrEmpty()) {
                _winningNumbers.postValue(listOf())
            } else {
                _winningNumbers.postValue(receiptWinningNumberResponse.winningNumbers)
            }
        }
    }


    fun selectPeriod(isLastPeriod: Boolean) {
        this.isLastPeriod = isLastPeriod
    }

    /**
     * check user receipt is winning
     */
    fun checkWinningNumber(ivnNumber: String) {

        // A check needs exactly three characters, e.g. "123". Input such as "12" or "1234" resets
        // the status to EnableCheck.
        if (ivnNumber.count() != 3) {
            _receiptStatus.postValue(ReceiptScanStatus.EnableCheck)
            return
        }

        val winningNumber = if (isLastPeriod) {
            _winningNumbers?.value?.firstOrNull()
        } else {
            _winningNumbers?.value?.lastOrNull()
        }
        // If no list was loaded or it is empty, nothing is posted and the status stays as it was.
        winningNumber?.let {
            val remainMatchNumber = ReceiptUtil.checkReceiptWinning(ivnNumber, winningNumber)

            // Branches are tried in order and the first match wins. A non-empty result from
            // ReceiptUtil is reported before any special-prize comparison.
            when {
                remainMatchNumber.count() > 0 -> {
                    _receiptStatus.postValue(ReceiptScanStatus.Winning("${winningNumber.invoInfo}:$remainMatchNumber:恭喜中獎！！"))
                }

                // Compares the input with the last three characters of a prize number, e.g. "123"
                // against "45678123". The message carries the full prize number, not just the
                // suffix.
                ivnNumber == winningNumber.superPrizeNo?.takeLast(3) -> {
                    _receiptStatus.postValue(ReceiptScanStatus.Winning("${winningNumber.invoInfo}:${winningNumber.superPrizeNo}:注意特別獎！！"))
                }
                ivnNumber == winningNumber.spcPrizeNo?.takeLast(3) -> {
                    _receiptStatus.postValue(ReceiptScanStatus.Winning("${winningNumber.invoInfo}:${winningNumber.spcPrizeNo}:注意特獎！！"))
                }
                ivnNumber == winningNumber.spcPrizeNo2?.takeLast(3) -> {
                    _receiptStatus.postValue(ReceiptScanStatus.Winning("${winningNumber.invoInfo}:${winningNumber.spcPrizeNo2}:注意特獎！！"))
                }
                ivnNumber == winningNumber.spcPrizeNo3?.takeLast(3) -> {
                    _receiptStatus.postValue(ReceiptScanStatus.Winning("${winningNumber.invoInfo}:${winningNumber.spcPrizeNo3}:注意特獎！！"))
                }
                else -> {
                    // A miss reports NotWinning with an empty string.
                    _receiptStatus.postValue(ReceiptScanStatus.NotWinning(""))
                }
            }
        }
    }

}
