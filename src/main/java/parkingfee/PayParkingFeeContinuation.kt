/*
 * Pays the current parking fee. It posts a loading state, builds a JSON payload from the
 * ViewModel's input, fee info and updateId, and calls the payment API through ApiClient. It then
 * posts either a failure state or a ParkingSuccess to resultLiveData. Every ViewModel value is
 * read when run is called, so the input and fee info must be set before that.
 */
package parkingfee

import api.ApiClient
import api.payParkingFeeCall
import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeResponse
import com.google.gson.Gson

/**
 * Suspend-call that invokes the park-fee payment API and posts the loading
 * state and then the success or failure state to the ViewModel.
 */
class PayParkingFeeContinuation internal constructor(
    private val viewModel: ParkingFeeViewModel,
    private val carIds: ArrayList<String>?,
) {
    /**
     * run suspends during the API call. All of its results are delivered through postValue.
     */
    suspend fun run() {
        viewModel.resultLiveData.postValue(PayParkingFeeLoading)
        val carId: String
        val method: String
        val input = viewModel.inputLiveData.getValue()
        // An empty or null input sends empty car-ID and method fields. A non-empty input is sent
        // as both car-ID fields, with method FC.
        if (input == null || input.length <= 0) {
            carId = ""
            method = ""
        } else {
            carId = (viewModel.inputLiveData.getValue() as? String).orEmpty()
            method = "FC"
        }
        val info = viewModel.feeInfoLiveData.getValue()
        // Missing fee info yields four empty strings rather than an error.
        val feeInfo = PayParkingFeeParameter.PayloadData.Content.FeeInfo(
            info?.mangUnitId.orEmpty(),
            info?.feeKind.orEmpty(),
            info?.slipNo.orEmpty(),
            info?.openAmt.orEmpty(),
        )
        // The billing way's updateId (BillingWayFetcher) is read from the ViewModel at call time,
        // not captured when this object was built.
        val paymentType = viewModel.updateId
        val method1 = "PB"
        val method2 = "CSP"
        val payJson = Gson().toJson(
            PayParkingFeeParameter.PayloadData(
                PayParkingFeeParameter.PayloadData.Content(
                    listOf(feeInfo),
                    paymentType,
                    method1,
                    method2,
                    method,
                    carId,
                    carId,
                ),
            )
        )
        // A null anywhere along the response chain, or an empty data list, is treated the same as
        // a non-success status.
        val response = ApiClient.instance.call<PayParkingFeeResponse>(1) { payParkingFeeCall(payJson) }
        val data: PayParkingFeeResponse.ResponseData.Result.Data? = response
            ?.getResponseDataObject()
            ?.result
            ?.data
            ?.firstOrNull()
        // Only the exact status S20900 on the first data item counts as success.
        if (data == null || !"S20900".equals(data.status)) {
            viewModel.resultLiveData.postValue(PayParkingFeeFailure)
        } else {
            // The flag becomes true if the returned carId equals any entry in carIds, compared
            // case-sensitively, and once true it is never reset. For example, carIds [X1, X2] with
            // a returned X2 gives true, while null carIds gives false.
            var isExpireTimeMatched = false
            if (carIds != null) {
                carIds.forEach { carId ->
                    if (!isExpireTimeMatched) {
                        isExpireTimeMatched = data.carId.equals(carId, false)
                    }
                }
            }
            val success = ParkingSuccess(data, isExpireTimeMatched)
            viewModel.resultLiveData.postValue(success)
        }
    }
}
