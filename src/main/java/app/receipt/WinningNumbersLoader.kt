package app.receipt

import api.ApiClient
import api.ApiSuspendLambda
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import kotlinx.coroutines.delay
import vm.l_2

suspend fun loadWinningNumbers(
    vm: ReceiptViewModel,
    requestSorted: Boolean,
) {
    val stateLiveData = vm.winningNumbersLiveData
    // Short pause before the request is sent.
    delay(300L)
    val wNums = ApiClient.instance.getWinningNumbers(1, ApiSuspendLambda(1, 16, null))
    val noWNums = wNums?.winningNumbers
    // A null response, null list or empty list all post an empty WinningNumber, so observers
    // always receive a value.
    if (wNums == null || noWNums == null || noWNums.isEmpty()) {
        stateLiveData.postValue(GetReceiptWinningNumberResponse.WinningNumber())
    } else {
        // Only a non-empty result replaces the cached numbers; failures keep the previous cache.
        vm.cachedWinningNumbers = wNums.winningNumbers
        stateLiveData.postValue(
            if (requestSorted) l_2.l0(noWNums) else l_2.t0(noWNums)
        )
    }
}
