/*
 * Models a bill query reply: a return status block, and a result listing invoice numbers with
 * their account, date and masked forms.
 */
package com.pelvotec.retrofit.model.bill

/**
 * Defaults apply only when arguments are omitted: strings become empty, the list empty and the
 * number zero, though any field may still hold null.
 */
data class QueryBillMsisdnsResponse(
    val resultObj: ResultObj? = ResultObj(),
    val returnObj: ReturnObj? =  ReturnObj()
) {
    data class ResultObj(
        val billImageFormatType: String? = "",
        val invoiceId: String? = "",
        val msisdnList: List<Msisdn>? = listOf()
    ) {
        data class Msisdn(
            val accountCode: String? = "",
            val accountNoDisplay: String? = "",
            val billDate: String? = "",
            val maskMsisdn: String? = "",
            val msisdn: String? = "",
            val msisdnType: String? = "",
            val subscriberNo: Int? = 0
        )
    }

    data class ReturnObj(
        val returnCode: String? = "",
        val returnMessage: String? = "",
        val status: String? = ""
    )
}
