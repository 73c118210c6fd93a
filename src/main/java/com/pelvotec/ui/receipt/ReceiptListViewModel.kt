/*
 * Loads one period's receipts and that period's winning-receipt list at the same time, then turns
 * them into a flat list of header and row items for the UI. getReceiptList stores the requested
 * month offset in addMonth and sets the status to Fetching. It then posts the built list to
 * receiptList and a final status to receiptListStatus. lastPeriodReceiptList and
 * nextPeriodReceiptList move the offset by two from the last value delivered to addMonth, or from
 * 0 if none has been delivered. Electronic and non-electronic receipts call different endpoints
 * but share the same grouping logic.
 */
package com.pelvotec.ui.receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListResponse
import com.pelvotec.util.LogUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ReceiptListViewModel : ViewModel() {
    private val _receiptListStatus = MutableLiveData<ReceiptListStatus>()
    val receiptListStatus = _receiptListStatus as LiveData<ReceiptListStatus>

    private val _receiptList = MutableLiveData<List<ReceiptListItem>>()
    val receiptList = _receiptList as LiveData<List<ReceiptListItem>>

    /**
     * Holds the month offset of the most recent request so the period-step functions can compute
     * the next offset relative to it.
     */
    private val _addMonth = MutableLiveData<Int>()
    val addMonth = _addMonth as LiveData<Int>

    // Item view types: 0 is a status header, 1 is a receipt row.
    fun getReceiptList(addMonth: Int = 0, isElectronicReceipt: Boolean) {
        LogUtil.i(addMonth.toString())
        // Posted before the fetch starts, so a later step still moves from this offset even if
        // this fetch fails.
        _addMonth.postValue(addMonth)
        viewModelScope.launch {
            _receiptListStatus.postValue(ReceiptListStatus.Fetching)

            // Both requests are started here and run concurrently; neither is awaited until the
            // receipt list is needed below.
            val receiptListResult = async {
                if (isElectronicReceipt) ApiHelper.FridayWallet.queryElectronicReceiptList(addMonth)
                else ApiHelper.FridayWallet.queryReceiptList(addMonth)
            }
            val winningListResult = async {
                if (isElectronicReceipt) ApiHelper.FridayWallet.queryElectronicWinningReceiptList(
                    addMonth
                )
                else ApiHelper.FridayWallet.queryWinningReceiptList(addMonth)
            }

            val customerReceiptList: List<QueryReceiptListResponse.GetInvoice>? =
                if (isElectronicReceipt) {
                    // Electronic responses have their invoice list read from invoices, and every
                    // invoice's status is overwritten with "S". Non-electronic responses use
                    // getInvoices as they are.
                    val data = receiptListResult.await()
                    data?.invoices?.forEach { invoice ->
                        invoice.status = "S"
                    }
                    data?.invoices
                } else receiptListResult.await()?.getInvoices
            val winningResult: QueryWinningReceiptListResponse? = winningListResult.await()
            val itemList = ArrayList<ReceiptListItem>()
            // Items are built only when the winning code is 0000, 0001 or 0002 and the receipt
            // response code is 0000. Every other combination, including a null winning response,
            // falls through to the 919/Error check at the end.
            when (winningResult?.code) {
                "0000", "0001", "0002" -> {
                    // Awaiting the already finished Deferred again returns its stored result
                    // without sending the request again.
                    val temp = receiptListResult.await()
                    if (temp?.code == "0000") {
                        when (winningResult.code) {
                            "0000" -> {
                                val winningReceiptList = winningResult.invoices
                                val winningReceiptSize = winningReceiptList?.size ?: 0
                                // A null or empty winning list means every receipt is shown as not
                                // winning under a single NotWinning header.
                                if (winningReceiptSize == 0) {
                                    itemList.add(
                                        ReceiptListItem(
                                            0,
                                            ReceiptStatus.NotWinning
                                        )
                                    )
                                    customerReceiptList?.forEach {
                                        itemList.add(
                                            ReceiptListItem(
                                                1,
                                                ReceiptStatus.NotWinning, it
                                            )
                                        )
                                    }
                                    // The header is always added first, so a size of 1 means there
                                    // are no receipt rows. In that case an empty list is posted
                                    // instead of a lone header. For example, a null
                                    // customerReceiptList gives [header], which is posted as
                                    // listOf().
                                    _receiptList.postValue(if (itemList.size == 1) listOf() else itemList)
                                    _receiptListStatus.postValue(ReceiptListStatus.NoWinningReceipt)
                                    return@launch
                                }
                                // The Winning header is added even if none of the customer's
                                // receipts match a winning invNum.
                                itemList.add(
                                    ReceiptListItem(
                                        0,
                                        ReceiptStatus.Winning
                                    )
                                )
                                // Matches are found by invNum. For example, customer receipts A,
                                // B, C with winning B give: Winning header, B, NotWinning header,
                                // A, C.
                                customerReceiptList?.filter { customerReceipt ->
                                    winningReceiptList?.any { winningReceipt ->
                                        customerReceipt.invNum == winningReceipt.invNum
                                    } ?: false
                                }?.forEach {
                                    itemList.add(
                                        ReceiptListItem(
                                            1,
                                            ReceiptStatus.Winning, it
                                        )
                                    )
                                }
                                val notWinningReceiptList = customerReceiptList?.filter { customerReceipt ->
                                    winningReceiptList?.none { winningReceipt ->
                                        customerReceipt.invNum == winningReceipt.invNum
                                    } ?: true
                                } ?: listOf()
                                // The NotWinning header is added only when at least one receipt
                                // did not match, unlike the Winning header above.
                                if (notWinningReceiptList.isNotEmpty()) {
                                    itemList.add(
                                        ReceiptListItem(
                                            0,
                                            ReceiptStatus.NotWinning
                                        )
                                    )
                                    notWinningReceiptList.forEach {
                                        itemList.add(
                                            ReceiptListItem(
                                                1,
                                                ReceiptStatus.NotWinning, it
                                            )
                                        )
                                    }
                                }
                                _receiptList.postValue(itemList)
                                // The count passed on is the size of the server's winning list,
                                // not the number of customer receipts that matched it.
                                _receiptListStatus.postValue(ReceiptListStatus.HasWinningReceipt(winningReceiptSize))
                            }
                            "0001", "0002" -> {
                                // For these two codes every receipt is labelled NoWinningNumber,
                                // with the same rule that a lone header becomes an empty list.
                                itemList.add(
                                    ReceiptListItem(
                                        0,
                                        ReceiptStatus.NoWinningNumber
                                    )
                                )
                                customerReceiptList?.forEach {
                                    itemList.add(
                                        ReceiptListItem(
                                            1,
                                            ReceiptStatus.NoWinningNumber, it
                                        )
                                    )
                                }
                                _receiptList.postValue(if (itemList.size == 1) listOf() else itemList)
                                _receiptListStatus.postValue(ReceiptListStatus.NoWinningNumber)
                            }
                        }
                        // Once the receipt code is 0000 and the winning code is one of the three
                        // handled values, the result has been posted, so the error handling below
                        // is skipped.
                        return@launch
                    }
                }
            }
            // The receipt response code decides between the LoginAgain status and the generic
            // Error status. The winning response's code is not checked here.
            if (receiptListResult.await()?.code == "919") {
                _receiptListStatus.postValue(ReceiptListStatus.LoginAgain)
                return@launch
            }
            _receiptListStatus.postValue(ReceiptListStatus.Error)
        }
    }

    fun lastPeriodReceiptList(isElectronicReceipt: Boolean) {
        // Steps back two months from the last delivered offset and reloads the list with the same
        // receipt type.
        getReceiptList((addMonth.value ?: 0) - 2, isElectronicReceipt)
    }

    fun nextPeriodReceiptList(isElectronicReceipt: Boolean) {
        // Steps forward two months from the last delivered offset and reloads the list with the
        // same receipt type.
        getReceiptList((addMonth.value ?: 0) + 2, isElectronicReceipt)
    }
}
