package com.pelvotec.ui.receipt

import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.config.SingleUseValue
import com.pelvotec.Event
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import com.pelvotec.ui.tandc.FridayWalletTandCStatus
import com.pelvotec.util.ReceiptUtil

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ReceiptScanViewModel : ViewModel() {

    private val _receiptStatus = MutableLiveData<Event<ReceiptScanStatus>>()
    val receiptScanStatus: LiveData<Event<ReceiptScanStatus>> = _receiptStatus

    private val _winningReceiptAddMonth = MutableLiveData<Int>()
    val winningReceiptAddMonth: LiveData<Int> = _winningReceiptAddMonth

    private val _status = MutableLiveData<Event<FridayWalletTandCStatus>>()
    val status: LiveData<Event<FridayWalletTandCStatus>> = _status

    /** The prize check of the receipt scanned last (ReceiptScanClickAction), shown once. */
    val receiptStatus = MutableLiveData<SingleUseValue<app.receipt.ReceiptStatus>>()

    /** The winning numbers that scanned receipts are checked against ([queryWebInfo]). */
    val winningNumberResponse = MutableLiveData<GetReceiptWinningNumberResponse?>()

    /** True while the screen scans traditional receipts, false for the electronic ones' QR code. */
    val isTraditionalMode = MutableLiveData<Boolean>()

    /** The number of the receipt saved last, so a receipt that stays in frame is saved once. */
    var lastReceiptNumber: String? = null

    /**
     * Saves a scanned paper receipt (two- or three-part) to the receipt record; the answer is not
     * used. scanReceipt hands its five values on by position to ScanReceiptParameter (invNum,
     * invDate, amount, sellerID, randomNumber), so they go in that order.
     */
    fun save2or3Receipt(invNum: String, invDate: String, amount: String, sellerId: String, randomNumber: String) {
        viewModelScope.launch {
            ApiHelper.FridayWallet.scanReceipt(invNum, invDate, amount, sellerId, randomNumber)
        }
    }

    /** Loads the winning numbers of the drawn periods into [winningNumberResponse]. */
    fun queryWebInfo() {
        viewModelScope.launch {
            winningNumberResponse.postValue(ApiHelper.FridayWallet.getReceiptWinningNumbers())
        }
    }

    /** Looks up whether the user's carrier has a winning receipt in the last periods ([getWinningReceipt]). */
    fun queryLoginStatus() = getWinningReceipt()

    fun scanReceipt(rawValue: String?) {
        viewModelScope.launch {
            _receiptStatus.postValue(Event(ReceiptScanStatus.Fetching))
            // Only the text before the first colon is used, and byte-order marks are stripped so
            // they don't count toward the 77-character length.
            var content = rawValue?.split(":")?.firstOrNull()?.replace("\uFEFF", "")
            // Longer input is cut to 77 characters. Shorter or null input falls through to Error.
            if ((content?.length ?: 0) > 77) {
                content = content?.substring(0 until 77)
            }
            if (content?.length == 77) {
                // Fixed offsets into the 77-character payload. Characters 29 to 36 are the total
                // amount in hex (as ReceiptScanClickAction reads it), 21 to 28 and 37 to 44 are not
                // read, and the encrypted part is the last 24 characters (53 to 76).
                val ivmNumber = content.substring(0 until 10)
                val ivmDate = content.substring(10 until 17)
                val randomNumber = content.substring(17 until 21)
                val amount = content.substring(29 until 37)
                val sellerId = content.substring(45 until 53)
                val encrypt = content.substring(53)

                when (val status = ReceiptUtil.preCheckReceiptStatus(ivmDate)) {
                    is ReceiptScanStatus.Error, is ReceiptScanStatus.Expired -> _receiptStatus.postValue(Event(status))
                    else -> {
                        // Any pre-check status other than Error or Expired proceeds. Only
                        // EnableCheck also fetches winning numbers; the rest end as
                        // NoWinningNumber.
                        scanReceipt(ivmNumber, ivmDate, amount, sellerId, randomNumber, encrypt, status == ReceiptScanStatus.EnableCheck)
                    }
                }
            } else {
                _receiptStatus.postValue(Event(ReceiptScanStatus.Error))
            }
        }
    }

    private suspend fun scanReceipt(ivmNumber: String, ivmDate: String, amount: String, sellerId: String, randomNumber: String, encrypt: String?, checkReceipt: Boolean) {
        // The public caller always passes a non-null substring here. Its text bytes are
        // Base64-encoded without line breaks; ScanReceiptParameter has no field for it, so it is
        // not sent.
        val encryptBase64 = Base64.encodeToString(encrypt!!.toByteArray(), Base64.NO_WRAP)
        // By position in ScanReceiptParameter's order (invNum, invDate, amount, sellerID,
        // randomNumber), as save2or3Receipt passes them.
        val response = ApiHelper.FridayWallet.scanReceipt(ivmNumber, ivmDate, amount, sellerId, randomNumber)
        // Only the code "0000" counts as success. A null response or any other code posts Error.
        if (response?.code == "0000") {
            when (checkReceipt) {
                true -> {
                    val winningResponse = ApiHelper.FridayWallet.getReceiptWinningNumbers()
                    _receiptStatus.postValue(Event(ReceiptUtil.getReceiptWinningStatus(ivmNumber, ivmDate, winningResponse?.winningNumbers)))
                }
                false -> _receiptStatus.postValue(Event(ReceiptScanStatus.NoWinningNumber(ivmDate)))
            }
        } else {
            _receiptStatus.postValue(Event(ReceiptScanStatus.Error))
        }
    }

    fun getWinningReceipt() {
        viewModelScope.launch {
            // Both period queries start at once. The -4 result is awaited only when the -2 list is
            // empty or null, so -2 wins even when both have invoices.
            val lastPeriodList = async { ApiHelper.FridayWallet.queryWinningReceiptList(-2) }
            val last2PeriodList = async { ApiHelper.FridayWallet.queryWinningReceiptList(-4) }
            if ((lastPeriodList.await()?.invoices?.size ?: 0) > 0) {
                _winningReceiptAddMonth.postValue(-2)
            } else if ((last2PeriodList.await()?.invoices?.size ?: 0) > 0) {
                _winningReceiptAddMonth.postValue(-4)
            } else {
                // 0 means neither period had winning invoices.
                _winningReceiptAddMonth.postValue(0)
            }
        }
    }

    fun checkStatus() {
        viewModelScope.launch {
            _status.postValue(Event(FridayWalletTandCStatus.Fetching))
            val tandc = ApiHelper.FridayWallet.checkStatus()?.tandc
            when {
                tandc == null -> _status.postValue(Event(FridayWalletTandCStatus.CheckStatusFail))
                // A null T&C means the call failed, while an empty string means there is nothing
                // to accept.
                tandc.isEmpty() -> _status.postValue(Event(FridayWalletTandCStatus.CheckStatusPass))
                else -> _status.postValue(Event(FridayWalletTandCStatus.ShowTAndC(tandc)))
            }
        }
    }

    fun confirmTAndC() {
        viewModelScope.launch {
            _status.postValue(Event(FridayWalletTandCStatus.Fetching))
            ApiHelper.FridayWallet.confirmTandC().apply {
                if (this?.flag == true) {
                    _status.postValue(Event(FridayWalletTandCStatus.ConfirmTAndCSuccess))
                } else {
                    _status.postValue(Event(FridayWalletTandCStatus.ConfirmTAndCFail))
                }
            }
        }
    }
}
