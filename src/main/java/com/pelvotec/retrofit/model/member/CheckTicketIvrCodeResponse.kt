/*
 * Models an IVR code check reply, defaulting to empty, zero and not valid.
 */
package com.pelvotec.retrofit.model.member

data class CheckTicketIvrCodeResponse(
    val message: String = "",
    val stauts: Int = 0,
    val result: Result? = Result()
){
    data class Result(
        val isValid: Boolean? = false
    )
}
