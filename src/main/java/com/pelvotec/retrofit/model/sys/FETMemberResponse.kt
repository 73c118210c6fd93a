/*
 * Int status and message, plus a nested Result holding uid, code and message.
 */
package com.pelvotec.retrofit.model.sys

data class FETMemberResponse(
    val status: Int?,
    val message: String?,
    val result: Result?,
) {
    data class Result(
        val uid: String?,
        val code: String?,
        val message: String?,
    )
}
