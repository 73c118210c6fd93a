package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptDetailResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryReceiptDetailParameter

/**
 * FridayWallet電子發票發票查詢
 */
suspend fun queryElectronicReceiptDetail(
    ivnNum: String,
    ivnDate: String
) = ServiceFactory.FRIDAY_WALLET_API.getInvoiceDetail(
    QueryReceiptDetailParameter(
        ivnNum,
        ivnDate
    )
) as Response<GetReceiptDetailResponse>
