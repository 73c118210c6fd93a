package parkingfee

import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse
import com.google.gson.Gson
import api.ApiClient
import api.ApiCallContinuation

/**
 * Posts the history and its car ids, then whether the call succeeded, which the history screen reads
 * to choose between the list and the busy message.
 */
suspend fun loadParkingFeeHistory(viewModel: ParkingFeeHistoryViewModel) {
    val payloadData = Gson().toJson(QueryParkingFeeHistoryParameter.PayloadData(
        content = QueryParkingFeeHistoryParameter.PayloadData.Content(hasInvoiceResult = "N", carId = "")))
    val resp = (ApiClient.dispatch<QueryParkingFeeHistoryResponse>(1, ApiCallContinuation(payloadData, null, 15)) as QueryParkingFeeHistoryResponse?)
    // A failed call posts null, which the history screen shows as the error state.
    viewModel.historyLiveData.postValue(resp?.responseDataObject?.result?.data)

    viewModel.history.apply {
        // Cleared before refilling, so the filter's car list never keeps numbers from an earlier
        // query.
        clear()
        resp?.responseDataObject?.result?.carInfo?.forEach { carInfoItem ->
            carInfoItem.carId?.let { carId ->
                add(carId)
            }
        }
    }

    viewModel.queryResultLiveData.postValue(resp != null)

}
