/*
 * Holds status, message, errDetail and a Result; only expiredDate has a default.
 */
package com.pelvotec.retrofit.model.member

data class NoneMemberPassOnOrderResponse(
    val status: Int?,
    val message: String?,
    val errDetail: String?,
    val result: Result?
){
    data class Result (
        val expiredDate: String? = ""
    )
}
