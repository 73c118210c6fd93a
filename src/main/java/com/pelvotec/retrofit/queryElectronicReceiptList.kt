/*
 * Sends a start and end date, both derived from addMonth, to the invoice-list endpoint and returns
 * the raw Retrofit response.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListParameter
import com.pelvotec.util.CalendarUtil

/**
 * Suspends, so it must be called from a coroutine.
 */
suspend fun queryElectronicReceiptList(addMonth: Int) = ServiceFactory.FRIDAY_WALLET_API.queryInvoiceList(
    QueryReceiptListParameter(CalendarUtil.getFridayWalletReceiptDateStart(addMonth), CalendarUtil.getFridayWalletReceiptDateEnd(addMonth))
) as Response<QueryReceiptListResponse>
