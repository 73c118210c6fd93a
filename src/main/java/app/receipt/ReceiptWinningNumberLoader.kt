package app.receipt

import api.ApiClient
import api.RemoteCall
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse
import kotlinx.coroutines.delay

suspend fun loadWinningNumbers(viewModel: ReceiptWinningViewModel) {
    val resultLiveData = viewModel.winningNumbers
    // Waits 300 ms before each request.
    delay(300);
    val winningResult = ApiClient.Dispatchers.ApiCallerDispatcher.suspendApi(1) { RemoteCall.apiGetReceiptWinningNumber() } as GetReceiptWinningNumberResponse?
    val winningList = winningResult?.winningNumbers

    // Null or empty results post an empty list, so observers never receive null.
    if(winningResult == null || winningList.isNullOrEmpty()) {
        resultLiveData.postValue(emptyList())
    } else {
        resultLiveData.postValue(winningResult.winningNumbers!!)
    }
}
