/*
 * Wraps one suspend request for the winning receipt list, whose parameter holds a date that
 * CalendarUtil derives from the month offset given at construction.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryWinningReceiptListParameter
import com.pelvotec.util.CalendarUtil

internal class FridayWalletQueryWinningReceiptListCall(private val addMonth: Int) {

    /**
     * The date is computed on every invoke, not when the object is built.
     */
    suspend operator fun invoke() = ServiceFactory.FRIDAY_WALLET_API.queryWinningInvoiceQrList(
        QueryWinningReceiptListParameter(
            CalendarUtil.getFridayWalletReceiptDate(addMonth)
        )
    ) as Response<QueryWinningReceiptListResponse>
}
