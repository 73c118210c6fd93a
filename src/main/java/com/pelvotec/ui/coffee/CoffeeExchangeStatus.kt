/*
 * Lists the states of the coffee exchange screen: one loading state, several failure kinds with no
 * payload, and two success states that carry either the fetched offer or the used-voucher data.
 */
package com.pelvotec.ui.coffee

import com.pelvotec.retrofit.model.member.GetUserAvailableOfferResponse
import com.pelvotec.retrofit.model.member.UseVoucherResponse

sealed class CoffeeExchangeStatus {
    object Fetching : CoffeeExchangeStatus()
    object Failed : CoffeeExchangeStatus()
    object UseVoucherFailed : CoffeeExchangeStatus()
    object UserHasNoVoucher : CoffeeExchangeStatus()
    object NoExchangeBarcode : CoffeeExchangeStatus()
    data class GetUserAvailableOfferSuccess(val userAvailableOffer: GetUserAvailableOfferResponse.Data.UserAvailableOffer) : CoffeeExchangeStatus()
    data class UseVoucherSuccess(val data: UseVoucherResponse.Data) : CoffeeExchangeStatus()
}
