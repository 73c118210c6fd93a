/*
 * Holds a message, a status and a Result of content and title text, which
 * YoungUsageAddServiceStatus Success and Fail carry along.
 */
package com.pelvotec.retrofit.model.young

data class UpdateExtraQuotaOfferResponse(
    val message: String? = "",
    val result: Result? = Result(),
    val status: Int? = 0
) {
    data class Result(
        val content: String? = "",
        val title: String? = ""
    )
}
