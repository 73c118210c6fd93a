/*
 * Requests the winning-receipt list for one date derived from addMonth and returns the raw
 * Retrofit response.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListParameter
import com.pelvotec.util.CalendarUtil

/**
 * Unlike the receipt-list calls, only a single date is sent.
 */
suspend fun queryElectronicWinningReceiptList(addMonth: Int) = ServiceFactory.FRIDAY_WALLET_API.queryWinningInvoiceList(
    QueryWinningReceiptListParameter(CalendarUtil.getFridayWalletReceiptDate(addMonth))
) as Response<QueryWinningReceiptListResponse>
