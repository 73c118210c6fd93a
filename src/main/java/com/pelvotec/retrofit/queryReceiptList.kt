/*
 * Sends a start and end date derived from addMonth to the receipt-list endpoint and returns the
 * Retrofit response.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptListParameter
import com.pelvotec.util.CalendarUtil

/**
 * Builds the same parameter as queryElectronicReceiptList but calls a different endpoint.
 */
suspend fun queryReceiptList(addMonth: Int) = ServiceFactory.FRIDAY_WALLET_API.queryReceiptList(
    QueryReceiptListParameter(CalendarUtil.getFridayWalletReceiptDateStart(addMonth), CalendarUtil.getFridayWalletReceiptDateEnd(addMonth))
) as Response<QueryReceiptListResponse>
