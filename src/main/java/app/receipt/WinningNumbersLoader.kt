/*
 * Waits 300 ms, fetches the winning numbers, and publishes a single entry to the view model's live
 * data.
 */
package app.receipt

import api.ApiClient
import api.ApiSuspendLambda
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import kotlinx.coroutines.delay
import com.pelvotec.ui.receipt.ReceiptWinningNumberViewModel

suspend fun loadWinningNumbers(
    vm: ReceiptWinningNumberViewModel,
    requestSorted: Boolean,
) {
    val stateLiveData = vm._winningNumber
    delay(300L)
    val wNums = ApiClient.instance.getWinningNumbers<GetReceiptWinningNumberResponse>(1, ApiSuspendLambda(1, 16, null))
    val noWNums = wNums?.winningNumbers
    // A null response, null list or empty list posts a default WinningNumber instead and leaves
    // vm.winningNumbers unchanged.
    if (wNums == null || noWNums == null || noWNums.isEmpty()) {
        stateLiveData.postValue(GetReceiptWinningNumberResponse.WinningNumber())
    } else {
        // The whole list is cached; requestSorted then selects its first entry, otherwise the last
        // one is posted.
        vm.winningNumbers = wNums.winningNumbers
        stateLiveData.postValue(
            if (requestSorted) noWNums.first() else noWNums.last()
        )
    }
}
