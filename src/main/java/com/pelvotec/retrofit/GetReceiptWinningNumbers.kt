package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.GetReceiptWinningNumberResponse

/**
 * FridayWallet發票中獎號碼查詢
 */
suspend fun getReceiptWinningNumbers() = ServiceFactory.FRIDAY_WALLET_API.getWinningList() as Response<GetReceiptWinningNumberResponse>
