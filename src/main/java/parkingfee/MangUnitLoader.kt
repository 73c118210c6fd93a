/*
 * Fetches the management units and posts them, or an empty list when the response or any nested
 * part is null.
 */
package parkingfee

import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitResponse
import api.ApiClient
import api.ApiSuspendLambda

suspend fun loadMangUnits(viewModel: ParkingFeeQueryViewModel) {
    val d = (ApiClient.dispatch(1, ApiSuspendLambda(1, 22, null)) as QueryMangUnitResponse?)
        ?.getResponseDataObject()
        ?.result
        ?.data ?: emptyList()
    viewModel.getBasicInfo.postValue(d)
}
