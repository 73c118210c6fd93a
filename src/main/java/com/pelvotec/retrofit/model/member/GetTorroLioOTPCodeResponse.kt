/*
 * Holds an output message and status plus a result carrying otpToken; every field defaults to a
 * non-null value, so a no-argument instance holds empty values, not nulls.
 */
package com.pelvotec.retrofit.model.member

data class GetTorroLioOTPCodeResponse(
    val output: Output? = Output(),
    val result: Result? = Result(),
) {
    data class Output(
        val message: String? = "",
        val status: Int? = 0,
    )

    data class Result(
        val otpToken: String? = "",
    )
}
