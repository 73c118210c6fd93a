/*
 * Int status and message, with a result pairing userId and limitedId; all nullable.
 */
package com.pelvotec.retrofit.model.sys

data class GetLimitedIdByUIdResponse(
    val status: Int?,
    val message: String?,
    val result: LimitIdByUIdData?
) {
    data class LimitIdByUIdData(
        val userId: String?,
        val limitedId: String?
    )
}
