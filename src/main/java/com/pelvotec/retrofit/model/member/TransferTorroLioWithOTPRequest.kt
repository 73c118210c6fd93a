/*
 * Wraps one Transfer; only otpToken may be null, and both OTP fields default empty.
 */
package com.pelvotec.retrofit.model.member

data class TransferTorroLioWithOTPRequest(
    val transfer: Transfer,
) {
    data class Transfer(
        val toMsisdn: String,
        val torrolio: Int,
        val otpToken: String? = "",
        val otpCode: String = ""
    )
}
