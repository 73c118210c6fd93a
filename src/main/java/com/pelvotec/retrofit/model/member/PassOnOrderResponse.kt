/*
 * Holds a nullable status and message, both required constructor arguments.
 */
package com.pelvotec.retrofit.model.member

data class PassOnOrderResponse(
    val status: Int?,
    val message: String?
)
