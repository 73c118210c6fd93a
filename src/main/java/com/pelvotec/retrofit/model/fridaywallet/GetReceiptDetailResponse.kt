/*
 * Models the receipt-detail reply with its line items. Every property is nullable with an empty,
 * false or null default, and donate is the only var, so it alone can be reassigned after
 * construction.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class GetReceiptDetailResponse(
    val amount: String? = "",
    val code: String? = "",
    val details: List<Detail>? = listOf(),
    val invDate: String? = "",
    val invNum: String? = "",
    val message: String? = "",
    val sellerName: String? = "",
    var donate: Boolean? = null,
    val lottery: Boolean? = false,
    val donateNumber: String? = "",
    val donateUnit: String? = "",
    val status: String? = "",
){
    /**
     * One receipt line item. Quantity and prices are kept as strings, not numbers.
     */
    data class Detail(
        val description: String? ="",
        val quantity: String? = "",
        val amount: String? = "",
        val unitPrice: String? = "",
    )
}
