/*
 * Wraps plateNo in FindFeeParameter, sends it through findFee on the fridayWalletService slot and
 * returns the result.
 */
package api

import com.pelvotec.retrofit.model.fridaywallet.FindFeeParameter

@Suppress("ktlint:standard:function-naming")
internal suspend fun findFeeCall(
    plateNo: String,
): Any? {
    val api  = ApiServices.getFridayWalletApi()
    val params = FindFeeParameter(plateNo)
    return api.findFee(params)
}
