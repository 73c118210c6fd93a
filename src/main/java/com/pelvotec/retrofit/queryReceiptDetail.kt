/*
 * Fetches receipt detail for an invoice number and date through getInvoiceQrDetail, with the
 * response cast to GetReceiptDetailResponse.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptDetailParameter

suspend fun queryReceiptDetail(ivnNum: String, ivnDate: String) = ServiceFactory.FRIDAY_WALLET_API.getInvoiceQrDetail(QueryReceiptDetailParameter(ivnNum, ivnDate)) as Response<GetReceiptDetailResponse>
