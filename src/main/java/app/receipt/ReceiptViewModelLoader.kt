/*
 * Loads donation units into viewModel.donateUnitState. It posts a loading state first, then either
 * an ErrorMessage or the unit list, each wrapped in SingleUseValue.
 */
package app.receipt

import api.ApiClient
import api.ApiSuspendLambda
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.fridaywallet.QueryDonateUnitResponse

suspend fun loadDonateUnits(viewModel: DonationViewModel) {
    val callResult = viewModel.donateUnitState
    callResult.postValue(SingleUseValue(DonationLoading))
    val donateUnitResult =
        ApiClient.Dispatchers.ApiCallerDispatcher.call<QueryDonateUnitResponse>(1, ApiSuspendLambda(1, 19, null))
    val donateUnitList = donateUnitResult?.donateUnits
    if(donateUnitResult == null || donateUnitResult.code != "0000" || donateUnitList.isNullOrEmpty()) {
        val errorMessage = "";
        callResult.postValue(SingleUseValue(ErrorMessage(errorMessage)))
    } else {
        // 第一項作為未選擇時的提示項目
        val donateUnits = ArrayList(donateUnitResult.donateUnits!!)
        // The prompt entry at index 0 moves every server unit up by one, so three units land at
        // positions 1 to 3. This matches the position check in DonateUnitSelectListener.
        donateUnits.add(0, QueryDonateUnitResponse.DonateUnit("", "發票捐贈"))
        callResult.postValue(SingleUseValue(DonateUnitList(donateUnits)))
    }
}
