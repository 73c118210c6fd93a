/*
 * Fetches winning numbers into viewModel.winningNumbers after a 300 ms pause. When the call
 * returns nothing or no numbers, it posts an empty list, so observers always receive a list.
 * ReceiptWinningNumberLoader wraps the same load as a suspend lambda.
 */
package app.receipt

import api.ApiClient
import api.ApiSuspendLambda
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

suspend fun loadWinningNumbers(viewModel: ReceiptWinningViewModel) {
    val resultLiveData = viewModel.winningNumbers
    delay(300);
    val winningResult = ApiClient.Dispatchers.ApiCallerDispatcher.call<GetReceiptWinningNumberResponse>(1, ApiSuspendLambda(1, 16, null))
    val winningList = winningResult?.winningNumbers

    if(winningResult == null || winningList.isNullOrEmpty()) {
        resultLiveData.postValue(emptyList())
    } else {
        resultLiveData.postValue(winningResult.winningNumbers!!)
    }
}

/** [loadWinningNumbers] as a block to launch (ReceiptRedeemFragment). */
class ReceiptWinningNumberLoader(
    private val viewModel: ReceiptWinningViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The load runs in the caller's coroutine, and nothing new is launched in scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        loadWinningNumbers(viewModel)
    }
}
