/*
 * Wraps the fee string in PayFeeParameter and returns the result of payFee on the
 * fridayWalletService slot.
 */
package api

import com.pelvotec.retrofit.model.fridaywallet.PayFeeParameter

@Suppress("ktlint:standard:function-naming")
internal suspend fun payFeeCall(
    fee: String,
): Any? {
    val api  = ApiServices.getFridayWalletApi()
    val params = PayFeeParameter(fee)
    return api.payFee(params)
}
