/*
 * Looks up offer details: offerIds go in as offerList of QueryOfferDetailInfoParameter, sent
 * through the walletService slot cast to BillApi.
 */
package api

import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoParameter

@Suppress("ktlint:standard:function-naming")
internal suspend fun queryOfferDetailCall(
        offerIds: List<String>,
): Any? {
    val api  = ApiServices.getOfferApi()
    val params = QueryOfferDetailInfoParameter(offerList = offerIds)
    return api.queryOfferDetailInfo(params)
}
