/*
 * Models a response that carries a code, a message, customer and subscriber numbers, and a list of
 * call-type entries, each with gross and net amounts, a quantity and billing classes.
 */
package com.pelvotec.retrofit.model.bill

data class AccumulatorYesterdayListResponse(
    val callTypeList: List<CallType>? = listOf(),
    val code: String? = "",
    val customerNo: String? = "",
    val msg: String? = "",
    val subscriberNo: String? = ""
) {
    data class CallType(
        val GrossAmount: String? = "",
        val NetAmount: String? = "",
        val quantity: Double? = 0.0,
        val billingClass: String? = "",
        val billingSubClass: String? = ""
    )
}
