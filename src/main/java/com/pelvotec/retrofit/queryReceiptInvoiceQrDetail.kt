package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptDetailParameter

/**
 * Reuses the receipt detail parameter type but calls a different endpoint.
 */
suspend fun queryReceiptInvoiceQrDetail(ivnNum: String, ivnDate: String) = ServiceFactory.FRIDAY_WALLET_SERVICE.queryReceiptInvoiceQrDetail(
    QueryReceiptDetailParameter(ivnNum, ivnDate)
)
