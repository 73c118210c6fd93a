/*
 * State carrying the offer that fetchUserAvailableOffer posts on success.
 */
package app.coffee

import com.pelvotec.retrofit.model.member.GetUserAvailableOfferResponse

data class GetUserAvailableOfferSuccess(
    val userAvailableOffer: GetUserAvailableOfferResponse.Data.UserAvailableOffer
) : ExchangeState()
