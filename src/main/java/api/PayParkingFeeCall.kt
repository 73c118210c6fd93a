/*
 * Sends plateNo in PayParkingFeeParameter via payParkingFee; a null plateNo throws
 * NullPointerException before any request is made.
 */
package api

import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeParameter

@Suppress("ktlint:standard:function-naming")
internal suspend fun payParkingFeeCall(
    plateNo: String?,
): Any? {
    val api  = ApiServices.getFridayWalletApi()
    val params = PayParkingFeeParameter(plateNo!!)
    return api.payParkingFee(params)
}
