/*
 * Fetches invoice QR detail for an invoice number and date, building the same parameter and
 * calling the same endpoint as queryReceiptDetail.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptDetailParameter

suspend fun queryReceiptInvoiceQrDetail(ivnNum: String, ivnDate: String) = ServiceFactory.FRIDAY_WALLET_API.getInvoiceQrDetail(
    QueryReceiptDetailParameter(ivnNum, ivnDate)
) as Response<GetReceiptDetailResponse>
