/*
 * Holds a receipt-list reply with a code, a message and two nullable invoice lists that share one
 * nested entry type.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class QueryReceiptListResponse(
    val code: String?,
    val message: String?,
    val getInvoices: List<GetInvoice>?,
    val invoices: List<GetInvoice>?
) {
    /**
     * Only status and winningAmount are var, so an existing entry can have just those two fields
     * changed.
     */
    data class GetInvoice(
        val invNum: String?,
        val sellerName: String?,
        val amount: String?,
        val invoiceDate: String?,
        var status: String?,
        val type: String?,
        var winningAmount: String?
    )
}
