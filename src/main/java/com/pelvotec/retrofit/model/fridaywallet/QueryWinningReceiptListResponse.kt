/*
 * Holds a winning-receipt reply made up of a code, a message and a nullable list of invoices.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class QueryWinningReceiptListResponse(
    val code: String?,
    val message: String?,
    val invoices: List<Invoice>?
) {
    /**
     * Each entry pairs an invoice number with a result and an amount, all kept as nullable
     * strings.
     */
    data class Invoice(
        val invNum: String?,
        val result: String?,
        val amount: String?
    )
}
