/*
 * Fetches the car-registration status and publishes the result to the view model as single-use
 * values. Each call first posts IdleState to homeState, then posts either LoadedState with the
 * mapped cars or ErrorState. On success it also posts the car IDs to carIds.
 */
package parkingfee

import api.ApiClient
import api.ApiRequest
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.fridaywallet.CheckCarRegisterStatusResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingCarRegisterParameter
import com.google.gson.Gson
import com.pelvotec.ui.parking.ParkingFeeHomeViewModel

class CarRegisterStatusLoader(
    private val viewModel: ParkingFeeHomeViewModel,
) {
    suspend fun load() {
        viewModel.homeState.postValue(SingleUseValue(IdleState))

        val content = QueryParkingCarRegisterParameter.PayloadData.Content()
        val requestJson = Gson().toJson(QueryParkingCarRegisterParameter.PayloadData(content = content))
        // A null response ends load early with ErrorState. This covers both a null result from the
        // call and a failed nullable cast.
        val response = ApiClient.ApiCallerDispatcher.call<CheckCarRegisterStatusResponse>(
            1,
            ApiRequest(requestJson)
        ) as CheckCarRegisterStatusResponse? ?: run {
            viewModel.homeState.postValue(SingleUseValue(ErrorState))
            return
        }

        // Only code E0000 leads to LoadedState. Any other code posts ErrorState.
        if (response.code == "E0000") {
            val result = response.responseDataObject?.result
            val carInfoList = result?.carInfo
            val ids = arrayListOf<String>()
            val mapped: List<ParkingCar>? = carInfoList?.map { carInfo ->
                ids.add(carInfo?.carId ?: "")
                ParkingCar(
                    carNo = carInfo?.carId,
                    carType = carInfo?.carKind,
                    applyCount = carInfo?.mangUnitCarInfo?.count { it?.status == "S" && it.service == "BAT" },
                    cancelCount = carInfo?.mangUnitCarInfo?.count { it?.status == "D" && it.service == "BAT" },
                    editable = carInfo?.editable == "Y"
                )
            }
            // A null carInfo list still gives LoadedState, with an empty list.
            viewModel.homeState.postValue(SingleUseValue(
                LoadedState(mapped ?: emptyList())
            ))
            viewModel.carIds.postValue(ids)
        } else {
            viewModel.homeState.postValue(SingleUseValue(ErrorState))
        }
    }
}
