/*
 * Holds a nullable status and message, the same shape as PassOnOrderResponse.
 */
package com.pelvotec.retrofit.model.member

data class PushMessageResponse(
    val status: Int?,
    val message: String?
)
