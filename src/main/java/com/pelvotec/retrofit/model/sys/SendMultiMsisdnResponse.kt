/*
 * Reply with an optional message and a numeric status, both possibly absent.
 */
package com.pelvotec.retrofit.model.sys

data class SendMultiMsisdnResponse(
    val message: String?,
    val status: Int?
)
