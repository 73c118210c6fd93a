/*
 * Models the ticket-number lookup reply: an Output status block and a Result that carries the
 * ticket number.
 */
package com.pelvotec.retrofit.model.member

/**
 * 查詢會員票號回傳物件
 */
data class GetMemberTicketNoResponse(
    val output: Output? = Output(),
    val result: Result? = Result()
) {
    data class Output(
        val message: String? = "",
        val status: Int? = 0,
    )

    /**
     * Every property has a default, so Result() alone builds a full nested object with a
     * ResponseBody.
     */
    data class Result(
        val responseBody: ResponseBody? = ResponseBody(),
        val responseCode: String? = "",
        val responseDesc: String? = ""
    ) {
        data class ResponseBody(
            val ticketNo: String? = ""
        )
    }
}
