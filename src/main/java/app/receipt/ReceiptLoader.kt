/*
 * Builds the list of one month's receipts and posts a single outcome to the view model's result
 * LiveData. It starts the receipt query and a winning query concurrently in the caller's scope. It
 * then waits for the receipts first and the winning data second. The receipt code chooses between
 * success, error and barcode handling. On success, the winning code decides whether rows are split
 * into winning and not-winning groups or all put under a no-winning-number state. Each
 * ReceiptListItem has 0 as its first argument when it carries no receipt and opens a group, and 1
 * when it carries a receipt.
 */
package app.receipt

import com.pelvotec.ui.receipt.ReceiptStatus as PrizeStatus
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ReceiptLoader(
    private val viewModel: MonthReceiptsViewModel,
    private val receiptType: ReceiptType,
    private val requestType: Int
) {
    suspend fun load(scope: CoroutineScope) {
        val result = viewModel.result
        var errorMessage = viewModel.errorMessage
        // Posted before either request starts, so observers get TrackingSwitchMap ahead of
        // whichever final state follows.
        result.postValue(TrackingSwitchMap)
        // Maps the receipt type to the query kind passed to ReceiptLoadCoroutine: WINNING gives 0,
        // FRIDAY gives 1 and any other type gives 2.
        val type = when (receiptType) {
            ReceiptType.WINNING -> {
                0
            }
            ReceiptType.FRIDAY -> {
                1
            }
            else -> {
                2
            }
        }
        val receiptsDeferred = scope.async(block = ReceiptLoadCoroutine(requestType, type, null))
        // For WINNING and FRIDAY the winning data comes from one query, of kind 3 or 4. Other
        // types go through WinningReceiptMerger, which combines two queries into one response.
        val winningDeferred =
            when (receiptType) {
                ReceiptType.WINNING -> {
                    scope.async(
                        block = ReceiptLoadCoroutine(requestType, 3, null),
                    )
                }
                ReceiptType.FRIDAY -> {
                    scope.async(
                        block = ReceiptLoadCoroutine(requestType, 4, null),
                    )
                }
                else -> {
                    scope.async {
                        WinningReceiptMerger(
                            requestType,
                            viewModel,
                        ).merge()
                    }
                }
            }

        // Awaiting here, after both async calls were started, lets the two queries overlap; a null
        // result passes through the cast as null.
        val queryReceiptListResponse: QueryReceiptListResponse? =
            receiptsDeferred.await() as QueryReceiptListResponse?
        val l =
            when (receiptType) {
                ReceiptType.WINNING -> {
                    (queryReceiptListResponse?.getInvoices)
                }
                ReceiptType.FRIDAY -> {
                    // apply changes each invoice in place and returns it, so every FRIDAY receipt
                    // ends up with status S.
                    queryReceiptListResponse?.invoices?.map { it.apply { status = "S" } }
                }
                else -> {
                    // Other types mark every receipt S except those whose type is M, which keep
                    // their existing status.
                    queryReceiptListResponse?.invoices?.map {
                        it.apply {
                            if (this.type != "M") {
                                this.status = "S"
                            }
                        }
                    }
                }
            }

        val queryWinningReceiptListResponse: QueryWinningReceiptListResponse? =
            winningDeferred.await() as QueryWinningReceiptListResponse?
        val winningCode = queryWinningReceiptListResponse?.code
        val arrayList = ArrayList<ReceiptListItem>()
        // A null receipt response has a null code and falls through to the generic error at the
        // end.
        when (queryReceiptListResponse?.code) {
            "0000", "2000" -> {
                // Only code 2000 carries the server message onward; 0000 uses an empty message.
                val message =
                    if (queryReceiptListResponse?.code == "2000") {
                        queryReceiptListResponse?.message
                    } else {
                        ""
                    }
                val message2 = message ?: ""
                // Codes 0000 and 0003 both lead to matching against winning data; 0003 selects the
                // Cloud variant of each posted state.
                if (winningCode == "0003" ||
                    winningCode == "0000"
                ) {
                    val data = queryWinningReceiptListResponse?.invoices
                    val num = data?.size ?: 0
                    // With no winning invoices, every receipt is listed as not winning.
                    if (num == 0) {
                        l?.forEach {
                            arrayList.add(
                                ReceiptListItem(
                                    1,
                                    PrizeStatus.NotWinning,
                                    it,
                                ),
                            )
                        }
                        // The group row is inserted at index 0 only when at least one receipt
                        // exists, so an empty month posts an empty list.
                        if (arrayList.size > 0) {
                            arrayList.add(0, ReceiptListItem(0, PrizeStatus.NotWinning, null))
                        }

                        if (winningCode != "0003") {
                            result.postValue(NoWinningReceipt(arrayList, message2))
                        } else {
                            result.postValue(CloudNoWinningReceipt(arrayList, message2))
                        }
                    } else {
                        // Here the winning group row always comes first, even if no receipt
                        // matches a winning invoice.
                        arrayList.add(ReceiptListItem(0, PrizeStatus.Winning, null))

                        // Keeps the receipts whose invNum appears among the winning invoices and
                        // copies each match's amount onto the receipt; with duplicate matches the
                        // last amount stays. Example: receipts A, B and C with a winning invoice
                        // for B give [winning row, B, not-winning row, A, C].
                        val r =
                            l?.filter { item ->
                                data?.filter {
                                    it.invNum == item.invNum
                                }?.onEach {
                                    item.winningAmount = it.amount
                                }?.isNotEmpty() ?: false
                            } ?: emptyList()

                        r.forEach { arrayList.add(ReceiptListItem(1, PrizeStatus.Winning, it)) }

                        // The receipts with no matching winning invoice form the not-winning
                        // group.
                        val notWinnings = l?.filter { item->
                            val filtered = data?.filter {i ->
                                i.invNum == item.invNum
                            }
                            (filtered == null || filtered.isEmpty())
                        } ?: emptyList()

                        if (notWinnings.isNotEmpty()) {
                            arrayList.add(ReceiptListItem(0, PrizeStatus.NotWinning, null))
                            notWinnings.forEach { arrayList.add(ReceiptListItem(1, PrizeStatus.NotWinning, it)) }
                        }

                        if (winningCode != "0003") {
                            // number is the count of winning invoices returned, not of receipts
                            // matched, so the two can differ.
                            result.postValue(HasWinningReceipt(list = arrayList, number = num, msg = message2))
                        } else {
                            result.postValue(CloudHasWinningReceipt(message2, num, arrayList))
                        }
                    }
                } else {
                    // Any other winning code, including a null one, lists all receipts under
                    // NoWinningNumber without comparing them to winning data.
                    l?.forEach {
                        arrayList.add(ReceiptListItem(1, PrizeStatus.NoWinningNumber, it))
                    }
                    if (arrayList.size > 0) {
                        arrayList.add(0, ReceiptListItem(0, PrizeStatus.NoWinningNumber, null))
                    }

                    // 0001 and 0002 get their own states; every other code, including an empty or
                    // null one, posts ErrorWinningNumber with the same list.
                    val status =
                        when (winningCode) {
                            "0001" -> {
                            // getting winning
                            GettingWinningNumber(arrayList, message2)
                        }
                            "0002" -> {
                            // no winning
                            NoWinningNumber(arrayList, message2)
                        }
                        else -> {
                            // error
                            ErrorWinningNumber(arrayList, message2)
                        }
                    }
                    result.postValue(status)
                }
            }
            "9999" -> {
                // Code 9999 shows the server's message when it has one, and otherwise the view
                // model's default text.
                errorMessage = queryReceiptListResponse?.message ?: errorMessage
                result.postValue(ErrorState(errorMessage))
            }
            "919" -> {
                // Code 919 posts BarcodeClickListener instead of a receipt list.
                result.postValue(BarcodeClickListener)
            }
            else -> {
                // Any other receipt code, or a missing response, posts the default error message.
                result.postValue(ErrorState(errorMessage))
            }
        }
    }
}
