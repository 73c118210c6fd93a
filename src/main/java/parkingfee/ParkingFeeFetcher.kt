/*
 * Queries the parking fee for one car. It posts FeeLoading, sends the car's id and kind as a
 * Gson-serialised JSON string, then posts the first fee entry or an error.
 */
package parkingfee

import api.ApiClient
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeParameter
import com.google.gson.Gson
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse
import com.pelvotec.retrofit.queryParkingFee

class ParkingFeeFetcher(
    private val viewModel: ParkingFeeViewModel,
    private val carNo: String?,
    private val carType: String?,
) {

    suspend fun fetch() {
        viewModel.feeState.postValue(FeeLoading)
        val data = QueryParkingFeeParameter.PayloadData(
            QueryParkingFeeParameter.PayloadData.Content(
                carId = carNo,
                carKind = carType
            )
        )
        val json = Gson().toJson(data)
        val result = ApiClient.api<QueryParkingFeeResponse>(1) {
            queryParkingFee(json)
        }
        // Only the first feeInfo entry is used. A null result, any null level, or an empty list
        // all lead to FeeError, whose message may itself be null.
        val fee = result?.responseDataObject?.result?.feeInfo?.firstOrNull()

        if (fee != null) {
            viewModel.feeState.postValue(QueryFeeSuccess(fee))
        } else {
            viewModel.feeState.postValue(FeeError(result?.message))
        }
    }
}
