/*
 * Models the response to a bill query as nested immutable data classes. Every field is nullable
 * and has a default, so a no-argument construction yields empty strings, empty lists, zero or a
 * bare object. Amounts and dates stay as text and are not parsed here. ResultObj carries the bill
 * and its invoice breakdown, while ReturnObj carries the call's outcome.
 */
package com.pelvotec.retrofit.model.bill

/**
 * Both parts default to empty instances, yet an explicit null can still replace them.
 */
data class QueryEBillResponse(
    val resultObj: ResultObj? = ResultObj(),
    val returnObj: ReturnObj? = ReturnObj()
) {
    data class ResultObj(
        val accountBan: Any? = Any(),
        val appliedTemplateID: String? = "",
        val billDateYYMM: String? = "",
        val billMethod: String? = "",
        val billType: String? = "",
        val billingPeriod: String? = "",
        val cnInvoiceFlag: String? = "",
        val cnMpPreviousBalanceAmount: String? = "",
        val cnMpTotalFinanceActivity: String? = "",
        val cnMpTotalInvoiceAmount: String? = "",
        val cnTcPreviousBalanceAmount: String? = "",
        val cnTcTotalFinanceActivity: String? = "",
        val cnTcTotalInvoiceAmount: String? = "",
        val customizedAccountName: String? = "",
        val cycleDate: String? = "",
        val dueDate: String? = "",
        val invitationCode: Any? = Any(),
        val invoicCostAnalysis: List<InvoicCostAnalysi>? = listOf(),
        val invoiceId: String? = "",
        val invoicelist: List<Invoicelist>? = listOf(),
        val templateID: Any? = Any(),
        val totalAmountDue: String? = "",
        val totalNewBonusPoints: Any? = Any()
    ) {
        /**
         * Each breakdown entry ties one invoiceId to per-subscriber items, which in turn hold
         * subtotals.
         */
        data class InvoicCostAnalysi(
            val invoiceId: String? = "",
            val items: List<Item>? = listOf()
        ) {
            data class Item(
                val acountCode: String? = "",
                val msisdn: String? = "",
                val subTotals: List<SubTotal>? = listOf(),
                val subscriberNo: Int? = 0
            ) {
                data class SubTotal(
                    val subTotal: String? = ""
                )
            }
        }

        /**
         * Summarizes one invoice by its bill month and payment method.
         */
        data class Invoicelist(
            val billDateYYMM: String? = "",
            val invoiceId: String? = "",
            val paymentMethod: String? = ""
        )
    }

    data class ReturnObj(
        val returnCode: String? = "",
        val returnMessage: String? = "",
        val status: String? = ""
    )
}
