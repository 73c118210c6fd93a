/*
 * Fetches offer details for each input group in turn and appends one result list per group to
 * rateGroups, posting a loading state first and the filled list last.
 */
package app.billing

import api.ApiClient
import api.queryOfferDetailCall
import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoResponse

suspend fun BillDetailViewModel.ContractRateCoroutine(
    subOfferInfoList: List<List<QueryOfferDetailInfoResponse.Info>>,
    rateGroups: ArrayList<List<QueryOfferDetailInfoResponse.Info>>
) {
    tabDataView.postValue(LoadingState)
    for (groupInfoList in subOfferInfoList) {
        if (groupInfoList.isEmpty()) {
            // Keeps one entry per input group so the indexes still line up.
            rateGroups.add(emptyList())
            continue
        }

        val response = ApiClient.ApiCaller.request<QueryOfferDetailInfoResponse>(
            1,
            suspend { queryOfferDetailCall(groupInfoList.mapNotNull { it.offerId }) }
        )
        rateGroups.add(
            response?.infos.orEmpty()
        )
    }

    tabDataView.postValue(DialogClickListener(rateGroups))
}
