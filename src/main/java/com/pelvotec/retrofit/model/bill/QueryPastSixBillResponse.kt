/*
 * Models a billing-query response as nested data classes: the outer object pairs a result part (an
 * account id and a list of invoice records) with a return part (code, message and status). Every
 * property is nullable but defaults to an empty string, empty list or new nested instance, so an
 * object built without arguments has no null fields.
 */
package com.pelvotec.retrofit.model.bill

/**
 * 過去半年帳單
 */
data class QueryPastSixBillResponse(
    val resultObj: ResultObj? = ResultObj(),
    val returnObj: ReturnObj? = ReturnObj()
) {
    /**
     * Groups the invoice records; each record also repeats its own cnAccountId.
     */
    data class ResultObj(
        val cnAccountId: String? = "",
        val invoiceInfoList: List<InvoiceInfo>? = listOf()
    ) {
        /**
         * One invoice record: amounts and dates are kept as strings, except mpDueDate, which is
         * typed Any and defaults to a bare object.
         */
        data class InvoiceInfo(
            val billDateYYMM: String? = "",
            val billMethod: String? = "",
            val billMethodDesc: String? = "",
            val billStatus: String? = "",
            val billType: String? = "",
            val cnAccountId: String? = "",
            val cnBillingPeriod: String? = "",
            val cnDueDate: String? = "",
            val cnInvoiceFlag: String? = "",
            val cnInvoiceFlagDesc: String? = "",
            val cnMpPreviousBalanceAmount: String? = "",
            val cnMpTotalAmountDue: String? = "",
            val cnMpTotalFinanceActivity: String? = "",
            val cnMpTotalInvoiceAmount: String? = "",
            val cnPayMthdMergeFlag: String? = "",
            val cnTcPreviousBalanceAmount: String? = "",
            val cnTcTotalAmountDue: String? = "",
            val cnTcTotalFinanceActivity: String? = "",
            val cnTcTotalInvoiceAmount: String? = "",
            val cycleDate: String? = "",
            val ddbFlag: String? = "",
            val ddbFlagDesc: String? = "",
            val description: String? = "",
            val duteDate: String? = "",
            val invoiceId: String? = "",
            val mgDueDate: String? = "",
            val mpDueDate: Any? = Any(),
            val msisdn: String? = "",
            val permitPattern: String? = "",
            val printFlag: String? = "",
            val totalAmountDue: String? = "",
            val totalInvoiceAmount: String? = "",
            val vipFlag: String? = "",
            val vipFlagDesc: String? = ""
        )
    }

    /**
     * Carries the call's outcome fields, separate from the payload held in resultObj.
     */
    data class ReturnObj(
        val returnCode: String? = "",
        val returnMessage: String? = "",
        val status: String? = ""
    )
}
