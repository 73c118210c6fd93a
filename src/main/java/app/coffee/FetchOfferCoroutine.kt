/*
 * Loads the voucher's offer into the view model as single-use values: loading first, then success
 * or failure. Success needs a non-null response, status 200 and a present offer.
 */
package app.coffee

import api.ApiCallContinuation
import api.ApiClient
import com.pelvotec.retrofit.model.member.GetUserAvailableOfferResponse
import app.config.SingleUseValue

suspend fun fetchUserAvailableOffer(
    viewModel: ExchangeViewModel,
    vouchId: String,
) {
    val offerState = viewModel.liveData
    offerState.postValue(SingleUseValue(OfferLoading.INSTANCE))
    val response = ApiClient.instance.request(1, ApiCallContinuation(vouchId, null, 25)) as GetUserAvailableOfferResponse?
    if (response != null && response.status_code == 200 && response.data?.userAvailableOffer != null) {
        // The filter replaces convertable_products on this same object, so the posted state
        // carries the filtered list. Store ids 1, 999 and 2 leave 1 and 2, and a null list stays
        // null.
        val userAvailableOffer = response.data!!.userAvailableOffer!!
        // Products of store 999 are left out
        userAvailableOffer.convertable_products = response.data!!.userAvailableOffer!!.convertable_products
            ?.filter { it.store_id != 999 }
        offerState.postValue(SingleUseValue(GetUserAvailableOfferSuccess(response.data!!.userAvailableOffer!!)))
        return
    }
    offerState.postValue(SingleUseValue(OfferFailure.INSTANCE))
}
