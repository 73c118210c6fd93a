/*
 * Looks up a parking fee by plate number and reports the result through basicInfo, following the
 * same order as the car-id lookup. query() posts IDLE, serializes a payload with Gson, passes it
 * to ApiClient.ApiCallerDispatcher with code 16, and then posts FeeInfoSuccess for the first fee
 * entry, storing the plate under "mang", or posts TrackingSwitchMap with the response message.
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

class ParkingFeeByPlateQuery(
    private val viewModel: ParkingFeeQueryViewModel,
    private val carId: String,
    private val plateNumber: String,
) {

    suspend fun query() {
        viewModel.basicInfo.postValue(SingleUseValue(BasicFeeState.IDLE))
        // Content is built positionally from null, then plateNumber, then carId, so which field
        // gets each value depends on the parameter order of Content.
        val data = QueryParkingFeeParameter.PayloadData(
            content = QueryParkingFeeParameter.PayloadData.Content(
                null,
                plateNumber,
                carId
            )
        )
        val json = Gson().toJson(data)
        val response = ApiClient.ApiCallerDispatcher.call(
            1,
            ApiCallContinuation(json, null, 16),
        ) as QueryParkingFeeResponse?
        val result = response?.responseDataObject?.result?.feeInfo?.firstOrNull()
        if (result != null) {
            PrefsUtil.put(App.context(), "mang", plateNumber)
            viewModel.basicInfo.postValue(SingleUseValue(FeeInfoSuccess(result)))
        } else {
            // The message is null when the call returned no response object.
            viewModel.basicInfo.postValue(SingleUseValue(TrackingSwitchMap(response?.message)))
        }
    }
}
