/*
 * String status, nullable success flag, and a Result of two nullable strings.
 */
package com.pelvotec.retrofit.model.sys

data class GetFridayTurnResponse (
    val status: String?,
    val message: String?,
    val success: Boolean?,
    val result: Result?,
) {
    data class Result (
        val s: String?,
        val w: String?,
    )
}
