/*
 * Looks up the parking fee for one car and reports the outcome through the view model's basicInfo
 * LiveData. query() resets basicInfo to IDLE, sends carId as slipNo and plateNumber as mangUnitId
 * as Gson JSON through ApiClient.ApiCallerDispatcher, then posts FeeInfoSuccess for the first fee
 * entry and saves the plate under "mang", or else posts TrackingSwitchMap with the response
 * message.
 */
package parkingfee

import com.pelvotec.App
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse
import com.google.gson.Gson
import api.ApiClient
import api.ApiCallContinuation
import app.config.SingleUseValue
import qa.PrefsUtil

class ParkingFeeByCarIdQuery(
    private val viewModel: ParkingFeeQueryViewModel,
    private val carId: String,
    private val plateNumber: String,
) {

    suspend fun query() {
        // postValue hands only the latest pending value to the main thread, so observers may never
        // see IDLE if the result is posted quickly.
        viewModel.basicInfo.postValue(SingleUseValue(BasicFeeState.IDLE))
        val data = QueryParkingFeeParameter.PayloadData(
            content = QueryParkingFeeParameter.PayloadData.Content(
                slipNo = carId,
                mangUnitId = plateNumber
            )
        )
        val json = Gson().toJson(data)
        val response = ApiClient.ApiCallerDispatcher.call(
            1,
            ApiCallContinuation(json, null, 14)
        ) as QueryParkingFeeResponse?
        val result = response?.responseDataObject?.result?.feeInfo?.firstOrNull()
        // Null when the response, any nested level or the fee list is missing, or when the list is
        // empty.
        if (result != null) {
            PrefsUtil.put(App.context(), "mang", plateNumber)
            viewModel.basicInfo.postValue(SingleUseValue(FeeInfoSuccess(result)))
        } else {
            // The message is null when no response came back at all.
            viewModel.basicInfo.postValue(SingleUseValue(TrackingSwitchMap(response?.message)))
        }
    }
}
