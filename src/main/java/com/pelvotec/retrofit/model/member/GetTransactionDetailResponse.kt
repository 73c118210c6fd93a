/*
 * Models a response with a status code, a description and a list of transaction detail entries.
 */
package com.pelvotec.retrofit.model.member

data class GetTransactionDetailResponse(
    val responseCode: String?,
    val responseDesc: String?,
    val responseBody: List<ResponseBody>?
) {
    /**
     * amount is a nullable Int, so callers must choose a default before doing arithmetic with it.
     */
    data class ResponseBody(
        val title: String?,
        val txnDateTime: String?,
        val status: String?,
        val amount: Int?,
        val expirationDate: String?
    )
}
