/*
 * Holds status, message and a Result whose expiredDate defaults to an empty string.
 */
package com.pelvotec.retrofit.model.member

data class NonMemberTransferTicketResponse(
    val status: Int? = 0,
    val message: String? = null,
    val result: Result? = Result()
) {
    data class Result(
        val expiredDate: String? = ""
    )
}
