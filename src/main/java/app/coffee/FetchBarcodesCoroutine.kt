/*
 * Loads the user's barcodes into the view model's live data: loading first, then one success list
 * or a failure. Each barcode becomes its own entry paired with its parent offer, so offers with
 * three barcodes and one barcode give four entries. A null list adds nothing, and an empty result
 * still counts as success.
 */
package app.coffee

import api.ApiCallContinuation
import api.ApiClient
import com.pelvotec.retrofit.model.member.GetUserAvailableBarcodeResponse
import com.pelvotec.retrofit.model.member.UnreadBarcodeModel
import kotlinx.coroutines.delay

suspend fun fetchBarcodes(
    viewModel: BarcodeViewModel,
    id: String,
) {
    viewModel.liveData.postValue(BarcodeLoading.INSTANCE)
    val data = ApiClient.instance.request(1, ApiCallContinuation(id, null, 24)) as GetUserAvailableBarcodeResponse?
    delay(200L)
    if (data != null && data.status_code == 200) {
        val barcodes: MutableList<UnreadBarcodeModel> = mutableListOf()
        data.data?.userAvailableBarcode?.forEach { userAvailableBarcode ->
            userAvailableBarcode.barcodes?.forEach { barcode ->
                barcodes.add(
                    UnreadBarcodeModel(
                        userAvailableBarcode,
                        barcode,
                    )
                )
            }
        }
        viewModel.liveData.postValue(BarcodeSuccess(ArrayList(barcodes)))
    } else {
        viewModel.liveData.postValue(BarcodeFailure.INSTANCE)
    }
}
