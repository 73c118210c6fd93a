/*
 * Holds an invoice lookup reply: a result code, a server message, invoice header fields and a
 * nullable list of line items, all as nullable strings.
 */
package com.pelvotec.retrofit.model.fridaywallet

// 發票查詢

data class ScanReceiptResponse(
    val code: String?,  // 結果代碼
    val message: String?,  // Server端回覆
    val invNum: String?,  // 發票號碼
    val invDate: String?,  // 發票日期
    val sellerName: String?,  // 商家名稱
    val amount: String?,  // 發票總金額
    val details: List<Detail>?  // 明細陣列
) {
    /**
     * One invoice line item; quantity, unit price and amount are strings, so they must be parsed
     * before any arithmetic.
     */
    data class Detail(
        val description: String?,
        val quantity: String?,
        val unitPrice: String?,
        val amount: String?,
    )
}
