/*
 * Describes a query response as nested data classes: a result that holds call-usage rows, and a
 * return block with a code, a message and a status. Every property is nullable and has a default,
 * so an instance built with no arguments gets empty strings, lists and child objects instead of
 * nulls.
 */
package com.pelvotec.retrofit.model.bill

data class QueryCallsDetailResponse(
    val resultObj: ResultObj? = ResultObj(),
    val returnObj: ReturnObj? = ReturnObj()
) {
    data class ResultObj(
        val actionTypes: List<Any?>? = listOf(),
        val invoiceId: String? = "",
        val mpCsp: MpCsp? = MpCsp(),
        val msisdn: Any? = Any(),
        val returnCount: Int? = 0,
        val subscriberNo: Any? = Any()
    ) {
        data class MpCsp(
            val mpCspUsg: List<MpCsgUsg>? = listOf()
        ) {
            /**
             * Each call row keeps every field as a string, including the amount and the date.
             */
            data class MpCsgUsg(
                val lineNo: String? = "",
                val date: String? = "",
                val startTime: String? = "",
                val serviceType: String? = "",
                val serviceCategory: String? = "",
                val amount: String? = "",
                val contactNo: String? = ""
            )
        }
    }

    data class ReturnObj(
        val returnCode: String? = "",
        val returnMessage: String? = "",
        val status: String? = ""
    )
}
